/*
 * Forwards any click on its view to the callback of the owning TouchImageAdapter, read at click
 * time.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

class TouchImageClickListener implements View.OnClickListener {
    final TouchImageAdapter owner;

    TouchImageClickListener(TouchImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onImageClick();
    }
}
