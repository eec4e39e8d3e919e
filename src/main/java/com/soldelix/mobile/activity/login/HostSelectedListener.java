/*
 * Spinner listener that saves the text of the selected host entry under the "host" preference each
 * time the selection changes.
 */
package com.soldelix.mobile.activity.login;

import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.commactivity.BaseApplication;
import com.soldelix.core.common.SettingsPrefs;

class HostSelectedListener implements AdapterView.OnItemSelectedListener {
    final LoginMainActivity activity;

    HostSelectedListener(LoginMainActivity loginMainActivity) {
        this.activity = loginMainActivity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString() is stored as it is, and the application context is used rather
        // than the activity.
        String host = parent.getItemAtPosition(position).toString();
        SettingsPrefs.getInstance(BaseApplication.appContext).setString("host", host);
    }

    /**
     * When the selection is cleared, the last saved host is kept.
     */
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
