/*
 * Handles a tap on a province. It loads that province's cities into the city list, opens the right
 * panel, and marks only the tapped province as checked in the province adapter.
 */
package com.soldelix.mobile.activity.soldelix;

import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.adapter.CarCityAdapter;
import com.soldelix.mobile.model.bean.ProvinceList;

/**
 * 省——item的点击事件
 **/
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final MyWzCityActivity activity;

    ProvinceItemClickListener(MyWzCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // carItems is replaced before the check, and CityItemClickListener later indexes the city
        // list with it.
        activity.carItems = ((ProvinceList) activity.provinces
            .get(position)).getCity();
        // A province with no cities leaves the panel, city adapter and checked marks unchanged.
        if (activity.carItems != null && activity.carItems.size() > 0) {
            activity.rightPanel.setOpen(true, true);
            // A new adapter is built for each tap rather than reusing one and refreshing its data.
            activity.cityAdapter = new CarCityAdapter(
                activity.mContext, null, activity.carItems, 0);
            activity.cityListView.setAdapter(activity.cityAdapter);
            // Exactly one province is marked checked. For example, with 3 provinces and position 1
            // the map becomes 0 false, 1 true, 2 false.
            for (int i = 0; i < activity.provinces.size(); i++) {

                if (i == position) {
                    activity.checkedStates.put(i, true);
                } else {
                    activity.checkedStates.put(i, false);
                }
            }

            activity.provinceAdapter.setCheckedMap(activity.checkedStates);
            activity.provinceAdapter.notifyDataSetChanged();
        }
    }
}
