/*
 * Drives the get-code button during the verification-code countdown: the button is disabled with a
 * seconds label while ticking, then reset and enabled when time runs out.
 */
package com.soldelix.mobile.activity.my;

import android.os.CountDownTimer;

import com.soldelix.mobile.R;

class VerifyCodeTimer extends CountDownTimer {
    final SafetyVerificationUI ui;

    /**
     * millisInFuture and countDownInterval are passed straight to CountDownTimer, which calls
     * onTick at each interval.
     */
    public VerifyCodeTimer(SafetyVerificationUI ui, long millisInFuture, long countDownInterval) {

        super(millisInFuture, countDownInterval);
        this.ui = ui;
    }

    @Override
    public void onFinish() {
        this.ui.getCodeButton.setEnabled(true);
        this.ui.getCodeButton.setText("获取验证码");
        this.ui.getCodeButton.setBackgroundResource(R.color.top_tab);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.ui.getCodeButton.setBackgroundResource(R.color.bg_bule_drak);
        this.ui.getCodeButton.setEnabled(false);
        // Integer division drops the fraction, so 59,400 ms shows 59 seconds.
        this.ui.getCodeButton.setText("获取中 " + millisUntilFinished / 1000L + "秒");
    }
}
