/*
 * Swallows ACTION_MOVE events on the timeline composer by returning true, so the touched view's
 * own handling never sees moves; every other action is passed on.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.MotionEvent;
import android.view.View;

class MomentCreateTouchListener implements View.OnTouchListener {

    final MomentCreateTimelineActivity activity;

    MomentCreateTouchListener(MomentCreateTimelineActivity activity) {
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
