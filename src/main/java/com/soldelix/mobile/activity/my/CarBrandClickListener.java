/*
 * First step of car selection: marks the tapped brand as the only checked row and opens
 * MySelectCarActivity2 for that brand. It uses request code 0 and a slide transition.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.CarBrand;

class CarBrandClickListener implements AdapterView.OnItemClickListener {
   final MySelectCarActivity1 activity;

   CarBrandClickListener(MySelectCarActivity1 activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // If the item is null, brandId, pendingBrand and pendingModel keep their earlier values, and
      // those values are what go into the intent below.
      CarBrand item = (CarBrand)activity.brands.get(position);
      if (item != null) {
         activity.brandId = item.getModelId();
         activity.pendingBrand = item.getLogo();
         activity.pendingModel = ((CarBrand)activity.brands.get(position)).getName();
      }

      // Every index gets an entry, so after a tap on position 2 of 4 the map reads {0:false,
      // 1:false, 2:true, 3:false}.
      for(int i = 0; i < activity.brands.size(); ++i) {
         if (i == position) {
            activity.checkedStates.put(i, true);
         } else {
            activity.checkedStates.put(i, false);
         }
      }

      // The adapter reads the map on redraw, so notifyDataSetChanged must follow setSelectionMap
      // for the check mark to move.
      activity.brandAdapter.setSelectionMap(activity.checkedStates);
      activity.brandAdapter.notifyDataSetChanged();
      Intent intent = new Intent(activity, MySelectCarActivity2.class);
      intent.putExtra("modelId", activity.brandId);
      intent.putExtra("name", activity.pendingModel);
      intent.putExtra("logo", activity.pendingBrand);
      activity.startActivityForResult(intent, 0);
      activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
   }
}
