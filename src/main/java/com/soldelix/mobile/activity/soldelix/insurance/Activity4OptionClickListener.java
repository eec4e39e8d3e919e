/*
 * Handles taps in the order options popup of SoldelixInsuranceActivity4. One entry opens
 * SoldelixInsuranceActivity2 with the order code and vehicle id. The other shows a yes/no
 * CommDialog whose positive button is served by Activity4DeleteConfirmListener. Both handled
 * branches close the popup, and other ids do nothing.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.R;

/**
 * 订单操作菜单的点击事件
 */
class Activity4OptionClickListener implements View.OnClickListener {
	final SoldelixInsuranceActivity4 activity;

	Activity4OptionClickListener(SoldelixInsuranceActivity4 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.choose_cam:
				intent = new Intent(activity.mContext, SoldelixInsuranceActivity2.class);
				// These extras let SoldelixInsuranceActivity2 open the same order and vehicle.
				intent.putExtra("orderCode", activity.orderCode);
				intent.putExtra("INTENT_STRING", activity.vehicleId);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				activity.actionPopup.dismiss();
				break;
			case R.id.choose_album:
				CommDialog dialog = new CommDialog(activity.mContext);
				dialog.setPositiveText("是");
				dialog.setNegativeText("否");
				dialog.setDismissible(false);
				dialog.setContent("是否删除该条订单？");
				// Passing this listener and the dialog lets the confirm handler reach the activity
				// and close the dialog.
				dialog.setPositiveListener(new Activity4DeleteConfirmListener(this, dialog));
				dialog.show();
				activity.actionPopup.dismiss();
				break;
		}
	}
}
