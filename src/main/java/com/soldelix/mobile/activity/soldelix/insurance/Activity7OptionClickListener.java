/*
 * Handles the popup of SoldelixInsuranceActivity7, where only the choose_album entry reacts. It
 * shows a yes/no deletion prompt whose confirm button goes to Activity7DeleteConfirmListener, then
 * closes the popup.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.R;

/**
 * 删除订单
 */
class Activity7OptionClickListener implements View.OnClickListener {
	final SoldelixInsuranceActivity7 activity;

	Activity7OptionClickListener(SoldelixInsuranceActivity7 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.choose_album:
				CommDialog dialog = new CommDialog(activity.mContext);
				dialog.setPositiveText("是");
				dialog.setNegativeText("否");
				dialog.setDismissible(false);
				dialog.setContent("是否删除该条订单？");
				// The confirm listener gets the dialog so it can close it after deleting.
				dialog.setPositiveListener(new Activity7DeleteConfirmListener(this, dialog));
				dialog.show();
				activity.orderPopup.dismiss();
				break;
		}
	}
}
