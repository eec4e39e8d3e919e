/*
 * Drives the verification code button of SoldelixInsuranceActivity6 through a countdown. Each tick
 * disables the button and shows the seconds left. When time runs out, the button is enabled again
 * with its original label and color.
 */
package com.soldelix.mobile.activity.soldelix.insurance;

import android.os.CountDownTimer;

import com.soldelix.mobile.R;

class VerifyCodeCountDownTimer extends CountDownTimer {
	final SoldelixInsuranceActivity6 activity;

	/**
	 * Duration and tick interval are in milliseconds, as CountDownTimer takes them.
	 */
	public VerifyCodeCountDownTimer(SoldelixInsuranceActivity6 activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.insuranceCodeButton.setEnabled(true);
		activity.insuranceCodeButton.setText("获取验证码");
		activity.insuranceCodeButton.setBackgroundResource(R.color.top_tab);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.insuranceCodeButton.setBackgroundResource(R.color.bg_bule_drak);
		activity.insuranceCodeButton.setEnabled(false);
		// Seconds are cut by integer division, so 59,500 ms remaining shows 59.
		activity.insuranceCodeButton.setText("获取中 " + millisUntilFinished / 1000 + "秒");
	}
}
