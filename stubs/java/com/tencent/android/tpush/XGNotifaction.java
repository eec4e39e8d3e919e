// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGNotifaction
// (spelling as in the SDK): one arriving notification, handed to XGPushNotifactionCallback.
// doNotify() posts it to the status bar; tapping it reaches the app's XGPushBaseReceiver, which
// reports the click and opens the launcher activity with the values that
// XGPushManager.onActivityStarted reports.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class XGNotifaction {

    static final String EXTRA_CLICKED_ID = "tpush.clicked.id";
    static final String EXTRA_TITLE = "tpush.clicked.title";
    static final String EXTRA_CONTENT = "tpush.clicked.content";
    static final String EXTRA_CUSTOM_CONTENT = "tpush.clicked.custom_content";

    private static final String CHANNEL_ID = "tpush";

    private final Context context;
    private final int notifyId;
    private final String title;
    private final String content;
    private final String customContent;

    XGNotifaction(Context context, int notifyId, String title, String content, String customContent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    /** Shows this notification in the status bar. */
    public void doNotify() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        Intent click = new Intent(XGPushBaseReceiver.ACTION_CLICKED).setPackage(context.getPackageName());
        click.putExtra(EXTRA_CLICKED_ID, notifyId);
        click.putExtra(EXTRA_TITLE, title);
        click.putExtra(EXTRA_CONTENT, content);
        click.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        builder.setContentIntent(PendingIntent.getBroadcast(context, notifyId, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        nm.notify(notifyId, builder.build());
    }

    @Override
    public String toString() {
        return "XGNotifaction [notifyId=" + notifyId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
