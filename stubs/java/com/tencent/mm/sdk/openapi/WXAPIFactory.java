// Stand-in for the WeChat SDK class com.tencent.mm.sdk.openapi.WXAPIFactory.
// The context is only kept here (the app calls this from a field initializer, before the
// activity has a base context); it is used when a request is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiStandIn(context, appId);
    }
}
