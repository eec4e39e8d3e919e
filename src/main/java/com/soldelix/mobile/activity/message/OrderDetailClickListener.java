/*
 * Confirm listener for the order notice dialog raised by the message handler. It opens the
 * merchant order detail screen for the carried order number and sets MANAGER_ORDER_STATE to "0".
 * FLAG_ACTIVITY_NEW_TASK is needed because the context is the service, and the dialog is dismissed
 * afterwards.
 */
package com.soldelix.mobile.activity.message;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.common.SettingsPrefs;
import com.soldelix.core.utils.CommDialog;
import com.soldelix.mobile.activity.my.merchant.MyMrechantOrderDetailActivity;

class OrderDetailClickListener implements View.OnClickListener {
	final MsgServiceHandler handler;
	private final String orderNo;
	private final CommDialog dialog;

	OrderDetailClickListener(MsgServiceHandler handler, String orderNo, CommDialog dialog) {
		this.handler = handler;
		this.orderNo = orderNo;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 订单
		Intent intent = new Intent(handler.service, MyMrechantOrderDetailActivity.class);
		intent.putExtra("MANAGER_ORDER", orderNo);
		SettingsPrefs.getInstance(handler.service).setString("MANAGER_ORDER_STATE", "0");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		handler.service.startActivity(intent);
		dialog.dismiss();
	}
}
