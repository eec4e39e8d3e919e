// Stand-in for the WeChat SDK interface com.tencent.mm.sdk.openapi.IWXAPIEventHandler:
// implemented by <package>.wxapi.WXPayEntryActivity and passed to IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    /** A request from the wallet to the app (never sent by this stand-in). */
    void onReq(BaseReq req);

    /** The wallet's answer to a request the app sent (a PayResp for a PayReq). */
    void onResp(BaseResp resp);
}
