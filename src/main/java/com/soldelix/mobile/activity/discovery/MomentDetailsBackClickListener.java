/*
 * Forwards a click straight to activity.onLikeClicked() on the moment details screen, whichever
 * view was clicked.
 */
package com.soldelix.mobile.activity.discovery;

import android.view.View;

class MomentDetailsBackClickListener implements View.OnClickListener {

    final MomentDetailsActivity activity;

    MomentDetailsBackClickListener(MomentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLikeClicked();
    }
}
