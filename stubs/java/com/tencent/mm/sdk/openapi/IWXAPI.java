// Stand-in for the WeChat SDK interface com.tencent.mm.sdk.openapi.IWXAPI (made by
// WXAPIFactory.createWXAPI). See WXApiStandIn for how a payment is answered.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The WeChat SDK interface has more methods, such as isWXAppInstalled.
 */
public interface IWXAPI {

    /** Registers the app id with the wallet. */
    boolean registerApp(String appId);

    /** Sends a request to the wallet; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /**
     * Reads the wallet's answer from the intent that started the entry activity and passes it
     * to handler.onResp; false when the intent carries no answer.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
