// Stand-in for the Umeng analytics class com.umeng.analytics.MobclickAgent.
// Accepts the per-screen session calls; no statistics are sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    /** Call from each activity's onResume. */
    public static void onResume(Context context) {
    }

    /** Call from each activity's onPause. */
    public static void onPause(Context context) {
    }
}
