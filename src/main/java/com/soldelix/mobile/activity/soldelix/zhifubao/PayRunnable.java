/*
 * Runs the Alipay payment with the given order info off the caller's thread and posts the raw
 * result string to payHandler as message 1.
 */
package com.soldelix.mobile.activity.soldelix.zhifubao;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.soldelix.core.utils.LogUtils;

/**
 * 支付宝支付业务
 * 
 * 
 */
 class PayRunnable implements Runnable {

	final ZhiFuBaoPayActivity activity;
	private final String payInfo;
	PayRunnable(ZhiFuBaoPayActivity activity, String mPayInfo){
		this.activity = activity;
		payInfo = mPayInfo;
	}
	@Override
	public void run() {
		PayTask alipay = new PayTask(activity);
		LogUtils.d("info", " payInfo = " + payInfo);
		// pay blocks until the user finishes paying, so this runnable must not run on the main
		// thread.
		String result = alipay.pay(payInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.payHandler.sendMessage(msg);
	}
}
