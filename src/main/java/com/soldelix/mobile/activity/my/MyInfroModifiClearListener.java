/*
 * Empties the editor's text box. Nothing is saved and the screen stays open for a new value.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;

class MyInfroModifiClearListener implements View.OnClickListener {
    final MyInfroModifiActivity activity;

    MyInfroModifiClearListener(MyInfroModifiActivity myinfromodifiactivity) {
        activity = myinfromodifiactivity;
    }

    @Override
    public void onClick(View view) {
        activity.contentEdit.setText("");
    }
}
