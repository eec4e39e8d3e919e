/*
 * After each edit of the watched field, sets MyInfroModifiActivity's deleteIcon to VISIBLE when
 * the text has any length and to GONE when it is empty. GONE also frees the icon's space in the
 * layout.
 */
package com.soldelix.mobile.activity.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon of MyInfroModifiActivity only while the field holds text.
 */
class InputWatcher implements TextWatcher {
    final MyInfroModifiActivity activity;

    InputWatcher(MyInfroModifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.deleteIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
