/*
 * Ends car selection when a model row is tapped. It returns result code 2 with the model's display
 * name, its model id and the brand logo key.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.soldelix.mobile.model.bean.CarBrandModel;
import com.soldelix.mobile.model.bean.CarModel;

class MySelectCarChildClickListener implements ExpandableListView.OnChildClickListener {
    final MySelectCarActivity activity;

    MySelectCarChildClickListener(MySelectCarActivity myselectcaractivity) {
        activity = myselectcaractivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
        CarModel carmodel = (CarModel) ((CarBrandModel) activity.models.get(i)).getChexing().get(j);
        // The name is the prefix left in keyBuilder by the last group tap plus the model name.
        // Range "X", group "Y" and model "Z" give "X Y Z".
        String s = (new StringBuilder(String.valueOf(activity.keyBuilder.toString()))).append(carmodel.getName()).toString();
        String s1 = carmodel.getModel_id();
        Intent intent = new Intent();
        intent.putExtra("model_name", s);
        intent.putExtra("model_id", s1);
        intent.putExtra("logo", activity.cacheKey);
        activity.setResult(2, intent);
        activity.finish();
        // Returning false leaves the click to ExpandableListView's default handling.
        return false;
    }
}
