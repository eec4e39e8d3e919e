/*
 * Opens the payment order screen for one record and passes that record's details bean in the
 * intent.
 */
package com.soldelix.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.soldelix.mobile.activity.yiyuanbao.YybPayOrderActivity;
import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;

class PayOrderClickListener implements View.OnClickListener {

	/**
	 * The record adapter whose context builds the intent and starts the activity.
	 */
	final YiYuanBaoRecordAdapter host;
	private final YiYuanBaoActDetailsBean bean;

	PayOrderClickListener(YiYuanBaoRecordAdapter host, YiYuanBaoActDetailsBean bean) {
		this.host = host;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host.context, YybPayOrderActivity.class);
		// The receiving activity must read the bean back under this same key.
		intent.putExtra("YiYuanBaoActDetailsBean", bean);
		// Starts the activity from the adapter's context, which must be able to start activities.
		host.context.startActivity(intent);
	}
	
}
