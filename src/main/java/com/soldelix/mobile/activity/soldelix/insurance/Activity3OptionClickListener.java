/*
 * Handles taps in the order options popup of SoldelixInsuranceActivity3. One entry opens
 * SoldelixInsuranceActivity2 for the current order and vehicle. The other shows a yes/no
 * CommDialog whose positive button passes control to Activity3DeleteConfirmListener. Each handled
 * branch closes the popup afterwards, and any other view id is ignored.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.LogUtils;
import com.soldelix.mobile.R;

/**
 * 订单操作菜单的点击事件
 */
class Activity3OptionClickListener implements View.OnClickListener {
	final SoldelixInsuranceActivity3 activity;

	Activity3OptionClickListener(SoldelixInsuranceActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.choose_cam:
				intent = new Intent(activity.mContext, SoldelixInsuranceActivity2.class);
				// The order code and vehicle id go along as extras so the next screen works on the
				// same order.
				intent.putExtra("orderCode", activity.orderCode);
				intent.putExtra("INTENT_STRING", activity.vehicleId);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				activity.actionPopup.dismiss();
				break;
			case R.id.choose_album:
				LogUtils.d("info", "btn_rightbtn_right");
				CommDialog dialog = new CommDialog(activity.mContext);
				dialog.setPositiveText("是");
				dialog.setNegativeText("否");
				dialog.setDismissible(false);
				dialog.setContent("是否删除该条订单？");
				// The confirm listener is given the dialog itself so it can close it after the
				// deletion call.
				dialog.setPositiveListener(new Activity3DeleteConfirmListener(this, dialog));
				dialog.show();
				activity.actionPopup.dismiss();
				break;
		}
	}
}
