/*
 * Records the tapped model group as a display prefix for a following child tap.
 */
package com.soldelix.mobile.activity.my;

import android.view.View;
import android.widget.ExpandableListView;

import com.soldelix.mobile.model.bean.CarBrandModel;

class MySelectCarGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MySelectCarActivity activity;

    MySelectCarGroupClickListener(MySelectCarActivity myselectcaractivity) {
        activity = myselectcaractivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
        CarBrandModel carbrandmodel = (CarBrandModel) activity.models.get(i);
        String s = (new StringBuilder(String.valueOf(carbrandmodel.getRangeName()))).append(" ").append(carbrandmodel.getName()).toString();
        activity.keyBuilder = new StringBuilder();
        // The prefix is range name, space, group name and a trailing space, so a model name can be
        // appended directly. Each group tap replaces the old prefix with a fresh builder.
        activity.keyBuilder.append((new StringBuilder(String.valueOf(s))).append(" ").toString());
        // Returning false lets the list expand or collapse the group as usual.
        return false;
    }
}
