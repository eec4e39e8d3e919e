/*
 * Click handler that finishes the BaseActivity given to its constructor, whatever view was
 * clicked.
 */
package com.soldelix.core.commactivity;

import android.view.View;

class FinishOnClickListener implements android.view.View.OnClickListener {

    final BaseActivity activity;

    FinishOnClickListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
