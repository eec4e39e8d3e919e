/*
 * Loads the captcha bitmap from the activity's verifyUrl on a background thread and passes it to
 * the activity's handler as a message with what 0 and the bitmap in obj.
 */
package com.soldelix.mobile.activity.soldelix;

import android.graphics.Bitmap;
import android.os.Message;

//验证码加载
class BitmapLoadThread extends Thread {
    final MyViolationSreachActivity activity;

    BitmapLoadThread(MyViolationSreachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message;
        try {
            Bitmap bitmap = activity.loadCaptcha(activity.verifyUrl);
            message = new Message();
            message.what = 0;
            message.obj = bitmap;
            activity.handler.sendMessage(message);
        } catch (Exception e) {
            // A failed load is only logged, so no message reaches the handler and nothing is
            // shown.
            e.printStackTrace();
        }
    }
}
