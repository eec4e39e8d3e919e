/*
 * Notification hook for the XG push library, held for a BaseApplication: each incoming
 * notification is logged under the tag test, its title, content and custom content are read, and
 * doNotify is then called on it.
 */
package com.soldelix.core.commactivity;

import android.util.Log;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushNotifactionCallback;

class PushNotificationCallback implements XGPushNotifactionCallback {

    final BaseApplication application;

    PushNotificationCallback(BaseApplication application)
    {
        this.application = application;
    }

    @Override
    public void handleNotify(XGNotifaction notifaction)
    {
        Log.i("test", "\u5904\u7406\u4fe1\u9e3d\u901a\u77e5\uff1a" + notifaction);
        notifaction.getTitle();
        notifaction.getContent();
        notifaction.getCustomContent();
        notifaction.doNotify();
    }
}
