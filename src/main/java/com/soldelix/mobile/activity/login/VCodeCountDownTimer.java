/*
 * Countdown that locks the retrieve-password code button while it runs and shows the seconds left.
 * When it ends, it unlocks the button with its label and color restored.
 */
package com.soldelix.mobile.activity.login;

import android.os.CountDownTimer;

import com.soldelix.mobile.R;

class VCodeCountDownTimer extends CountDownTimer {
    final RetrievePwdActivity activity;

    public VCodeCountDownTimer(RetrievePwdActivity retrievePwdActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = retrievePwdActivity;
    }

    public void onFinish() {
        // After the final tick the button is enabled again so a new code can be requested.
        this.activity.vCodeButton.setEnabled(true);
        this.activity.vCodeButton.setText("获取验证码");
        this.activity.vCodeButton.setBackgroundResource(R.color.top_tab);
    }

    public void onTick(long millisUntilFinished) {
        this.activity.vCodeButton.setBackgroundResource(R.color.bg_bule_drak);
        this.activity.vCodeButton.setEnabled(false);
        // Integer division gives whole seconds: 59500 ms remaining shows 59.
        this.activity.vCodeButton.setText("获取中 " + (millisUntilFinished / 1000) + "秒");
    }
}
