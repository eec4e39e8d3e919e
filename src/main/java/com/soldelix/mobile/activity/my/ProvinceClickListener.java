/*
 * Handles a tap on a province in MySelectCityActivity. A province with cities opens the right
 * panel with those cities sorted by the activity's locationHelper comparator. A province with no
 * cities is returned at once as the chosen city, with the four extras and result code 1 that
 * CityClickListener uses. In both cases the tapped row becomes the only checked one.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.adapter.CarCityAdapter;
import com.soldelix.mobile.model.bean.AllProvinces;

import java.util.Collections;

class ProvinceClickListener implements AdapterView.OnItemClickListener {
   final MySelectCityActivity activity;

   ProvinceClickListener(MySelectCityActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // allCities is replaced on every tap, so CityClickListener later indexes into this
      // province's list.
      activity.allCities = ((AllProvinces)activity.provinces.get(position)).getCity();
      activity.provinceNameText.setText(((AllProvinces)activity.provinces.get(position)).getRegion_name());
      if (activity.allCities != null && activity.allCities.size() > 0) {
         activity.rightPanel.setOpen(true, true);
         // Sorting happens in place before the new adapter wraps the list, so adapter positions
         // follow the sorted order.
         Collections.sort(activity.allCities, activity.locationHelper);
         activity.cityAdapter = new CarCityAdapter(activity.mContext, activity.allCities, null, 0);
         activity.cityListView.setAdapter(activity.cityAdapter);

         // Every province index gets an entry, so only the tapped one is true; tapping 1 of 3
         // gives {0:false, 1:true, 2:false}.
         for(int i = 0; i < activity.provinces.size(); ++i) {
            if (i == position) {
               activity.checkedStates.put(i, true);
            } else {
               activity.checkedStates.put(i, false);
            }
         }

         activity.provincesAdapter.setCheckedStates(activity.checkedStates);
         // notifyDataSetChanged must follow setCheckedStates for the marks to redraw.
         activity.provincesAdapter.notifyDataSetChanged();
      } else {
         for(int i = 0; i < activity.provinces.size(); ++i) {
            if (i == position) {
               activity.checkedStates.put(i, true);
            } else {
               activity.checkedStates.put(i, false);
            }
         }

         activity.provincesAdapter.setCheckedStates(activity.checkedStates);
         activity.provincesAdapter.notifyDataSetChanged();
         // With no cities, the province's own region fields are returned as the city.
         String city_name = ((AllProvinces)activity.provinces.get(position)).getRegion_name();
         String city_code = ((AllProvinces)activity.provinces.get(position)).getRegion_code();
         String city_id = ((AllProvinces)activity.provinces.get(position)).getRegion_id();
         String phone_code = ((AllProvinces)activity.provinces.get(position)).getPhone_code();
         Intent intent = new Intent();
         intent.putExtra("city", city_name);
         intent.putExtra("city_code", city_code);
         intent.putExtra("city_id", city_id);
         intent.putExtra("phone_code", phone_code);
         activity.setResult(1, intent);
         activity.finish();
      }

   }
}
