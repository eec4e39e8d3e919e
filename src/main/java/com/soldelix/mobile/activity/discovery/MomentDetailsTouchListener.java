/*
 * Swallows ACTION_MOVE events on the moment details view by returning true, so moves never reach
 * the view's own handling; other actions pass through.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.MotionEvent;
import android.view.View;

class MomentDetailsTouchListener implements View.OnTouchListener {

    final MomentDetailsActivity activity;

    MomentDetailsTouchListener(MomentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}
