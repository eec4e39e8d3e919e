/*
 * Shows any text it is handed in the text view it was built with; PickerHelper sets it as the date
 * dialog's result listener.
 */
package com.soldelix.mobile.customView.picker;

import android.widget.TextView;

class TextViewUpdater implements OnTextChosenListener {

    private final TextView textView;


    TextViewUpdater(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onTextChosen(String text) {
        textView.setText(text);
    }

}
