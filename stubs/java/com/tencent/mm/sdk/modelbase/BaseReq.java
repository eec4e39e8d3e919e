// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelbase.BaseReq: a request sent
// to the wallet with IWXAPI.sendReq (the app sends a PayReq).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Caller's own id for this request, handed back in the response. */
    public String transaction;

    /** The command type, one of ConstantsAPI. */
    public abstract int getType();
}
