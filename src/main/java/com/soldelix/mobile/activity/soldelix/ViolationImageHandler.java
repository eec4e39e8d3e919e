/*
 * Handler for the violation search screen. It receives a bitmap in msg.obj, hides the loading
 * spinner and shows the image.
 */
package com.soldelix.mobile.activity.soldelix;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class ViolationImageHandler extends Handler {

    final MyViolationSreachActivity activity;

    ViolationImageHandler(MyViolationSreachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bitmap bm = (Bitmap) msg.obj;
        // The spinner hides on every message; a null bitmap leaves the image view as it was.
        activity.progressBar.setVisibility(View.GONE);
        if (bm != null) {
            activity.verifyImage.setVisibility(View.VISIBLE);
            activity.verifyImage.setImageBitmap(bm);
        }
    }

}
