// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushBaseReceiver: the
// app's receiver of push events, declared in its manifest for ACTION_CLICKED. Only the click of a
// notification is delivered here: the receiver hears of it first, then the app's launcher activity
// opens, as the push service does.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The XG SDK class also declares registration, text-message and shown-notification callbacks; only
 * the click callback exists here.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    /** The broadcast a tapped notification sends to the app (XGNotifaction.doNotify). */
    public static final String ACTION_CLICKED = "com.tencent.android.tpush.CLICKED";

    /** Called when the user tapped one of this app's notifications. */
    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ACTION_CLICKED.equals(intent.getAction())) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        onNotifactionClickedResult(context, new XGPushClickedResult(
                intent.getIntExtra(XGNotifaction.EXTRA_CLICKED_ID, 0),
                intent.getStringExtra(XGNotifaction.EXTRA_TITLE),
                intent.getStringExtra(XGNotifaction.EXTRA_CONTENT),
                intent.getStringExtra(XGNotifaction.EXTRA_CUSTOM_CONTENT),
                launch == null ? "" : launch.getComponent().getClassName()));
        if (launch != null) {
            launch.putExtras(intent);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
