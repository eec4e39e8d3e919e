/*
 * Asks the Alipay SDK whether an Alipay account exists and posts the boolean to the activity's
 * payHandler.
 */
package com.soldelix.mobile.activity.soldelix.zhifubao;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 检查支付宝账户是否存在
 * 
 * 
 */
 class AccountCheckRunnable implements Runnable {

	final ZhiFuBaoPayActivity activity;

	AccountCheckRunnable(ZhiFuBaoPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask payTask = new PayTask(activity);
		// 调用查询接口，获取查询结果
		boolean isExist = payTask.checkAccountIfExist();

		Message msg = new Message();
		// what 2 sends this to the account-check branch of PayResultHandler, which shows the
		// boolean.
		msg.what = 2;
		msg.obj = isExist;
		activity.payHandler.sendMessage(msg);

	}
}
