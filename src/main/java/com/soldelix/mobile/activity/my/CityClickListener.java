/*
 * Returns the tapped city from the current province's list with result code 1, then closes the
 * picker.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.model.bean.AllCity;

class CityClickListener implements AdapterView.OnItemClickListener {
   final MySelectCityActivity activity;

   CityClickListener(MySelectCityActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // allCities is the list that ProvinceClickListener last set, so the position indexes the
      // cities of the province most recently tapped.
      String city_name = ((AllCity)activity.allCities.get(position)).getRegion_name();
      String city_code = ((AllCity)activity.allCities.get(position)).getRegion_code();
      String city_id = ((AllCity)activity.allCities.get(position)).getRegion_id();
      String phone_code = ((AllCity)activity.allCities.get(position)).getPhone_code();
      Intent intent = new Intent();
      // The four extra keys match those ProvinceClickListener sends when a province has no cities,
      // so the caller reads both results the same way.
      intent.putExtra("city", city_name);
      intent.putExtra("city_code", city_code);
      intent.putExtra("city_id", city_id);
      intent.putExtra("phone_code", phone_code);
      activity.setResult(1, intent);
      activity.finish();
   }
}
