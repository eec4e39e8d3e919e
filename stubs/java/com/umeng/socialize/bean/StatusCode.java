// Stand-in for the Umeng social SDK class com.umeng.socialize.bean.StatusCode:
// the codes SnsPostListener.onComplete gets for a finished or a failed share.
package com.umeng.socialize.bean;

public class StatusCode {

    public static final int ST_CODE_SUCCESSED = 200;
    public static final int ST_CODE_SDK_SHARE_PARAMS_ERROR = -105;

    private StatusCode() {
    }
}
