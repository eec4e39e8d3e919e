// Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelbase.BaseResp: the answer the
// wallet hands back to <package>.wxapi.WXPayEntryActivity through IWXAPI.handleIntent.
// errCode 0 means paid, -2 means the user cancelled (nothing was paid).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /**
     * The WeChat SDK defines more codes, such as ERR_COMM (-1); only these two exist here.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    /** The command type, one of ConstantsAPI. */
    public abstract int getType();
}
