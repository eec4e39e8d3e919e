/*
 * Returns the tapped city to the caller under "cityList" with result code 1, then closes the city
 * picker.
 */
package com.soldelix.mobile.activity.soldelix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.model.bean.CarItem;

/**
 * 城市列表——item的点击事件
 **/
class CityItemClickListener implements AdapterView.OnItemClickListener {

    final MyWzCityActivity activity;

    CityItemClickListener(MyWzCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes carItems directly, so carItems must be the list the city list view
        // shows; ProvinceItemClickListener sets both together.
        CarItem cl = (CarItem) activity.carItems.get(position);
        Intent i = new Intent();
        i.putExtra("cityList", cl);
        activity.setResult(1, i);
        activity.finish();
        return;
    }
}
