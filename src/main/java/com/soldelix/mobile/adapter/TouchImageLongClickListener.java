/*
 * Forwards a long press to the owning adapter's callback and returns false, so the event is not
 * consumed and a click may still follow on release.
 */
package com.soldelix.mobile.adapter;

import android.view.View;

class TouchImageLongClickListener implements View.OnLongClickListener {
    final TouchImageAdapter owner;

    TouchImageLongClickListener(TouchImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.callback.onImageLongPress();
        return false;
    }
}
