/*
 * Drives the verify-code button countdown on MyChanceNumberActivity: each tick disables the button
 * and shows the seconds left, and finishing enables it again with its get-code label and colour.
 */
package com.soldelix.mobile.activity.my;

import android.os.CountDownTimer;

import com.soldelix.mobile.R;

class VerifyCodeCountDownTimer extends CountDownTimer {
	final MyChanceNumberActivity activity;

	public VerifyCodeCountDownTimer(MyChanceNumberActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.vCodeButton.setEnabled(true);
		activity.vCodeButton.setText("获取验证码");
		activity.vCodeButton.setBackgroundResource(R.color.top_tab);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.vCodeButton.setBackgroundResource(R.color.bg_bule_drak);
		activity.vCodeButton.setEnabled(false);
		// Integer division truncates, so 59,400 ms left shows as 59 seconds.
		activity.vCodeButton.setText("获取中 " + millisUntilFinished / 1000 + "秒");
	}
}
