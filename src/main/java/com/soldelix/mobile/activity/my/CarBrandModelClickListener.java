/*
 * Second step of car selection: builds a display name from the brand and the tapped series, then
 * opens MySelectCarActivity3 with that series' model list. It uses request code 0.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.CarBrandModel;
import com.soldelix.mobile.model.bean.CarModel;

import java.io.Serializable;
import java.util.List;

class CarBrandModelClickListener implements AdapterView.OnItemClickListener {
   final MySelectCarActivity2 activity;

   CarBrandModelClickListener(MySelectCarActivity2 activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      CarBrandModel item = (CarBrandModel)activity.brands.get(position);
      item.getName();
      // String.valueOf turns a null carName into "null"; with carName "A", range "B" and name "C",
      // the result is "AB C".
      String model_name = new StringBuilder(String.valueOf(activity.carName)).append(item.getRangeName()).append(" ").append(item.getName()).toString();
      List<CarModel> models = item.getChexing();
      Intent intent = new Intent(activity, MySelectCarActivity3.class);
      // The list is sent through putExtra as Serializable, so the CarModel elements and the list
      // itself must be serializable.
      intent.putExtra("models", (Serializable)models);
      intent.putExtra("name", model_name);
      intent.putExtra("logo", activity.carLogo);
      activity.startActivityForResult(intent, 0);
      activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
   }
}
