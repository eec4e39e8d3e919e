/*
 * Jumps the brand list of MySelectCarActivity1 to the section of the picked index letter. Nothing
 * happens while brandAdapter is null.
 */
package com.soldelix.mobile.activity.my;

import com.soldelix.mobile.widget.TextResultListener;

class MySelectCar1SectionListener implements TextResultListener {
    final MySelectCarActivity1 activity;

    MySelectCar1SectionListener(MySelectCarActivity1 mycaractivity1) {
        activity = mycaractivity1;
    }

    @Override
    public void onTextResult(String s) {
        if (activity.brandAdapter != null) {
            // The text must hold at least one character: its first char is turned into a list
            // position by the adapter.
            int i = activity.brandAdapter.getPositionForSection(s.charAt(0));
            activity.brandListView.setSelection(i);
        }
    }
}
