/*
 * Keeps the timeline composer's anonymous icon and its type string in step with a toggle: on shows
 * the pressed icon and sets type "0", off shows the normal icon and sets type "1".
 */
package com.soldelix.mobile.activity.discovery;

import com.soldelix.mobile.R;
import com.soldelix.mobile.widget.ToggleListener;

class MomentCreateAnonymousListener implements ToggleListener {

    final MomentCreateTimelineActivity activity;

    MomentCreateAnonymousListener(MomentCreateTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        if (on) {
            activity.lookIcon.setImageResource(R.drawable.icon_anonymous_pressed);
            activity.type = "0";
        } else {
            activity.lookIcon.setImageResource(R.drawable.icon_anonymous_normal);
            activity.type = "1";
        }
    }
}
