// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushManager.
// Registration binds the account to this process's device token (XGPushConfig.getToken)
// and reports it in the log, as the real SDK does. XGPushStandIn.send delivers a notification
// to a registered token. onActivityStarted reports a click only when the activity was opened
// from a notification posted by XGNotifaction.doNotify.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class XGPushManager {

    private static final String TAG = "TPush";

    /** Kept for a delivery (XGPushStandIn.send). */
    static volatile XGPushNotifactionCallback notifactionCallback;

    /** The registered device's application context; null when not registered. */
    static volatile Context registered;

    private XGPushManager() {
    }

    /** Registers this device for push and binds the given account to its token. */
    public static void registerPush(Context context, String account) {
        // Succeeds at once, with no network round trip, unlike the XG SDK, which registers in the
        // background.
        String token = XGPushConfig.getToken(context);
        registered = context.getApplicationContext();
        Log.i(TAG, "register push success, token:" + token + ", account:" + account);
    }

    /** Stops push for this device; the token stays the same. */
    public static void unregisterPush(Context context) {
        registered = null;
        Log.i(TAG, "unregister push success");
    }

    /** Sets the callback that decides how an arriving notification is shown. */
    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    /**
     * Call from onResume: returns the clicked notification if this activity was opened by one
     * (reported once), otherwise null.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        if (intent == null || !intent.hasExtra(XGNotifaction.EXTRA_CLICKED_ID)) {
            return null;
        }
        XGPushClickedResult result = new XGPushClickedResult(
                intent.getIntExtra(XGNotifaction.EXTRA_CLICKED_ID, 0),
                intent.getStringExtra(XGNotifaction.EXTRA_TITLE),
                intent.getStringExtra(XGNotifaction.EXTRA_CONTENT),
                intent.getStringExtra(XGNotifaction.EXTRA_CUSTOM_CONTENT),
                activity.getClass().getName());
        intent.removeExtra(XGNotifaction.EXTRA_CLICKED_ID);
        intent.removeExtra(XGNotifaction.EXTRA_TITLE);
        intent.removeExtra(XGNotifaction.EXTRA_CONTENT);
        intent.removeExtra(XGNotifaction.EXTRA_CUSTOM_CONTENT);
        return result;
    }

    /** Call from onPause; nothing to keep here. */
    public static void onActivityStoped(Activity activity) {
    }
}
