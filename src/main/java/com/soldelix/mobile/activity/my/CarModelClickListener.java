/*
 * Last step of car selection: returns the tapped model's full name, id and the brand logo with
 * result code 2, then closes the screen.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.mobile.model.bean.CarModel;

class CarModelClickListener implements AdapterView.OnItemClickListener {
   final MySelectCarActivity3 activity;

   CarModelClickListener(MySelectCarActivity3 activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // carName and the model name are joined with no separator, for example "AB C" plus "X" gives
      // "AB CX".
      String carModelName = new StringBuilder(String.valueOf(activity.carName)).append(((CarModel)activity.models.get(position)).getName()).toString();
      activity.modelId = ((CarModel)activity.models.get(position)).getModel_id();
      Intent intent = new Intent();
      intent.putExtra("model_name", carModelName);
      // modelId is also stored on the activity before it is sent back.
      intent.putExtra("model_id", activity.modelId);
      intent.putExtra("logo", activity.carLogo);
      activity.setResult(2, intent);
      activity.finish();
   }
}
