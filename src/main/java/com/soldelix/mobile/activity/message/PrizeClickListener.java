/*
 * Confirm listener for the prize dialog raised by the message handler. An isReal of "1" opens the
 * address screen, and any other value opens the winnings screen. Both starts use a new task
 * because the context is the service, and the dialog is then dismissed.
 */
package com.soldelix.mobile.activity.message;

import android.content.Intent;
import android.view.View;

import com.soldelix.core.utils.CommDialog;
import com.soldelix.core.utils.StringUtils;
import com.soldelix.mobile.activity.my.MyAddressActivity;
import com.soldelix.mobile.activity.yiyuanbao.MyWinningUI;

/**
 * 中奖提示确认
 */
class PrizeClickListener implements View.OnClickListener {
	final MsgServiceHandler handler;
	private final String isReal;
	private final CommDialog dialog;

	PrizeClickListener(MsgServiceHandler handler, String isReal, CommDialog dialog) {
		this.handler = handler;
		this.isReal = isReal;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEqual(isReal, "1")) {
			Intent intent = new Intent(handler.service, MyAddressActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			handler.service.startActivity(intent);
		}else{
			Intent intent = new Intent(handler.service, MyWinningUI.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			handler.service.startActivity(intent);
		}
		dialog.dismiss();
	}
}
