/*
 * Closes the add-city screen's hint dialog when the view this listener is attached to is clicked.
 */
package com.soldelix.mobile.activity.soldelix;

import android.view.View;

class AddCityDismissListener implements View.OnClickListener {
    final MyAddNewCity activity;

    AddCityDismissListener(MyAddNewCity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hintDialog.dismiss();
    }
}
