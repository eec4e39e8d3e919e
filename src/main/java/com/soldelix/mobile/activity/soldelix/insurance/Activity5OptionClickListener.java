/*
 * Handles taps in the order options popup of SoldelixInsuranceActivity5. One entry opens
 * SoldelixInsuranceActivity2 for the current order and vehicle. The other shows a yes/no
 * CommDialog whose confirm button goes to Activity5DeleteConfirmListener. Each handled branch
 * closes orderOptionsPopup, and other ids are ignored.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.R;

/**
 * 订单操作菜单的点击事件
 */
class Activity5OptionClickListener implements View.OnClickListener {
	final SoldelixInsuranceActivity5 activity;

	Activity5OptionClickListener(SoldelixInsuranceActivity5 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.choose_cam:
				intent = new Intent(activity.mContext, SoldelixInsuranceActivity2.class);
				// The order code and vehicle id travel as extras so the next screen loads the same
				// order.
				intent.putExtra("orderCode", activity.orderCode);
				intent.putExtra("INTENT_STRING", activity.vehicleId);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				activity.orderOptionsPopup.dismiss();
				break;
			case R.id.choose_album:
				CommDialog dialog = new CommDialog(activity.mContext);
				dialog.setPositiveText("是");
				dialog.setNegativeText("否");
				dialog.setDismissible(false);
				dialog.setContent("是否删除该条订单？");
				// The confirm listener gets the dialog so it can close it after the deletion.
				dialog.setPositiveListener(new Activity5DeleteConfirmListener(this, dialog));
				dialog.show();
				activity.orderOptionsPopup.dismiss();
				break;
		}
	}
}
