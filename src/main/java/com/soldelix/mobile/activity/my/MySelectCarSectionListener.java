/*
 * Jumps the brand list of MySelectCarActivity to the section of the picked index letter. The first
 * character of the text becomes a section, and the list scrolls to its position. Nothing happens
 * while brandAdapter is null.
 */
package com.soldelix.mobile.activity.my;

import com.soldelix.mobile.widget.TextResultListener;

class MySelectCarSectionListener implements TextResultListener {
    final MySelectCarActivity activity;

    MySelectCarSectionListener(MySelectCarActivity myselectcaractivity) {
        activity = myselectcaractivity;
    }

    @Override
    public void onTextResult(String s) {
        if (activity.brandAdapter != null) {
            int i = activity.brandAdapter.getPositionForSection(s.charAt(0));
            activity.brandListView.setSelection(i);
        }
    }
}
