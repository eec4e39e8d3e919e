// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushClickedResult:
// the notification that opened an activity (see XGPushManager.onActivityStarted).
// The app logs it and its receiver reads the custom content.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final int msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final String activityName;

    XGPushClickedResult(int msgId, String title, String content, String customContent,
            String activityName) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.activityName = activityName;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + ", activityName=" + activityName + "]";
    }
}
