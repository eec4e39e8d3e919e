/*
 * Handles a tap on a row of the insurance pay list. It reads the tapped order from the fragment's
 * payItems and stores its order code in fragment.statusText. It saves the order code, vehicle id
 * and plate number to SettingsPrefs, then opens one of five insurance screens chosen by the order
 * status. Every screen is started from the fragment with request code 1, followed by a slide
 * transition on the host activity.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.R;
import com.soldelix.mobile.model.bean.InsurancePayListItem;

class PayItemClickListener implements
    android.widget.AdapterView.OnItemClickListener {

  private final InsuranceFragment00 fragment;

  PayItemClickListener(InsuranceFragment00 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // List row n maps to payItems index n - 1, so tapping position 3 reads payItems index 2.
    fragment.statusText = fragment.payItems.get(position - 1).getOrderCode();
    String vehicleId = fragment.payItems.get(position - 1).getVehicleId();
    String plateNumber = fragment.payItems.get(position - 1).getPlateNumber();
    String cityCode = fragment.payItems.get(position - 1).getCityCode();

    // These three values go to SettingsPrefs under fixed keys, while cityCode is never saved and
    // is passed as an extra only in the status "1" branch.
    SettingsPrefs.getInstance(fragment.context).setString("orderCode", fragment.statusText);
    SettingsPrefs.getInstance(fragment.context).setString("vehicleId", vehicleId);
    SettingsPrefs.getInstance(fragment.context).setString("plateNumber", plateNumber);
    String status = fragment.payItems.get(position - 1).getOrderStatus();
    // Dispatch by status: "7" or "8" opens Activity7 with the status, "1" opens Activity3 with the
    // cityCode, "5" or "6" opens Activity6, and "0" opens Activity8. Any other status opens
    // Activity4 with flag "1" and the status.
    if (StringUtils.isEqual(status, "7") || StringUtils.isEqual(status, "8")) {
      Intent intent = new Intent(fragment.context, SoldelixInsuranceActivity7.class);
      intent.putExtra("status", status);
      // Starting from the fragment rather than its activity routes the result back to the
      // fragment's onActivityResult with request code 1.
      fragment.startActivityForResult(intent, 1);
    } else if (StringUtils.isEqual(status, "1")) {
      Intent intent = new Intent(fragment.context, SoldelixInsuranceActivity3.class);
      intent.putExtra("cityCode", cityCode);
      fragment.startActivityForResult(intent, 1);
    } else if (StringUtils.isEqual(status, "5") || StringUtils.isEqual(status, "6")) {
      Intent intent = new Intent(fragment.context, SoldelixInsuranceActivity6.class);
      fragment.startActivityForResult(intent, 1);
    } else if (StringUtils.isEqual(status, "0")) {
      Intent intent = new Intent(fragment.context, SoldelixInsuranceActivity8.class);
      fragment.startActivityForResult(intent, 1);
    } else {
      Intent intent = new Intent(fragment.context, SoldelixInsuranceActivity4.class);
      intent.putExtra("flag", "1");
      intent.putExtra("status", status);
      fragment.startActivityForResult(intent, 1);
    }
    // The transition is set on the host activity right after the start call so it applies to the
    // launch just made.
    fragment.getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
  }

}
