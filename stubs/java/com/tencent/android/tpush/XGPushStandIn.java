// The sending side of the XG push stand-in (not part of the SDK): what the push service does when
// a server pushes a notification to a device token. The backend stand-in calls it.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public final class XGPushStandIn {

    private static final AtomicInteger ids = new AtomicInteger();

    private XGPushStandIn() {
    }

    /**
     * Delivers a notification to the device of this token: when this process registered for push
     * with it, the app's XGPushNotifactionCallback gets it on the main thread (shown at once without
     * one). False when no registered device has the token.
     */
    public static boolean send(String token, String title, String content, String customContent) {
        final Context context = XGPushManager.registered;
        if (context == null || token == null || !token.equals(XGPushConfig.getToken(context))) {
            return false;
        }
        final XGNotifaction notifaction = new XGNotifaction(context, ids.incrementAndGet(), title, content,
                customContent);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                XGPushNotifactionCallback callback = XGPushManager.notifactionCallback;
                if (callback != null) {
                    callback.handleNotify(notifaction);
                } else {
                    notifaction.doNotify();
                }
            }
        });
        return true;
    }
}
