/*
 * Countdown for the registration verification-code button: each tick disables the button and shows
 * the seconds left, and finishing re-enables it and sets back its request label and colour.
 */
package com.soldelix.mobile.activity.login;

import android.os.CountDownTimer;

import com.soldelix.mobile.R;

/**
 用户注册倒计时类
 */
class VerifyCodeCountDownTimer extends CountDownTimer {
    final RegistMainActivity activity;
    public VerifyCodeCountDownTimer(RegistMainActivity activity,long millisInFuture,long countDownInterval) {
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
        // Seconds come from integer division, e.g. 59800 ms left shows 59 seconds.
        activity.vCodeButton.setText("获取中 "+millisUntilFinished / 1000 + "秒");
    }
}
