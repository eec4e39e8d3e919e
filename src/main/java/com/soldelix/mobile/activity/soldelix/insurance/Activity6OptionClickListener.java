/*
 * Handles taps in the order popup of SoldelixInsuranceActivity6. One entry opens
 * SoldelixInsuranceActivity2 with the order code and vehicle id. The other shows a yes/no
 * CommDialog whose positive button is handled by Activity6DeleteConfirmListener. Both handled
 * branches close orderPopup, and other ids do nothing.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.R;

class Activity6OptionClickListener implements View.OnClickListener {
	final SoldelixInsuranceActivity6 activity;

	Activity6OptionClickListener(SoldelixInsuranceActivity6 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.choose_cam:
				intent = new Intent(activity.mContext, SoldelixInsuranceActivity2.class);
				// These extras let the next screen open the same order and vehicle.
				intent.putExtra("orderCode", activity.orderCode);
				intent.putExtra("INTENT_STRING", activity.vehicleId);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				activity.orderPopup.dismiss();
				break;
			case R.id.choose_album:
				CommDialog dialog = new CommDialog(activity.mContext);
				dialog.setPositiveText("是");
				dialog.setNegativeText("否");
				dialog.setDismissible(false);
				dialog.setContent("是否删除该条订单？");
				// The confirm listener receives the dialog so it can dismiss it after acting.
				dialog.setPositiveListener(new Activity6DeleteConfirmListener(this, dialog));
				dialog.show();
				activity.orderPopup.dismiss();
				break;
		}
	}
}
