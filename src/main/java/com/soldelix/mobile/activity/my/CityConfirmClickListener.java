/*
 * Confirms the located city as the choice and closes the picker with result code 1.
 */
package com.soldelix.mobile.activity.my;

import android.content.Intent;
import android.view.View;

class CityConfirmClickListener implements View.OnClickListener {
   final MySelectCityActivity activity;

   CityConfirmClickListener(MySelectCityActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      Intent intent = new Intent();
      intent.putExtra("city", activity.locaCityName);
      // locaCityCode is sent under the "phone_code" key, and no city_code or city_id extras are
      // included.
      intent.putExtra("phone_code", activity.locaCityCode);
      activity.setResult(1, intent);
      activity.finish();
   }
}
