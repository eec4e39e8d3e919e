// Stand-in for the Umeng analytics class com.umeng.analytics.AnalyticsConfig.
// Keeps the channel name; no statistics are sent anywhere.
package com.umeng.analytics;

public class AnalyticsConfig {

    private static volatile String channel;

    private AnalyticsConfig() {
    }

    /** Sets the distribution channel reported with the statistics. */
    public static void setChannel(String channel) {
        AnalyticsConfig.channel = channel;
    }
}
