// Stand-in for the Umeng social SDK class com.umeng.socialize.bean.StatusCode:
// the code SnsPostListener.onComplete gets for a finished share.
package com.umeng.socialize.bean;

public class StatusCode {

    public static final int ST_CODE_SUCCESSED = 200;

    private StatusCode() {
    }
}
