// Stand-in for the Tencent XG push SDK interface com.tencent.android.tpush.XGPushNotifactionCallback
// (spelling as in the SDK). Implemented by the app's PushNotificationCallback.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {

    /** Called with each arriving notification; call doNotify() to show it. */
    void handleNotify(XGNotifaction notifaction);
}
