/*
 * Holds one entry of a like list: user code, nickname, avatar and a time string. It has no base
 * class and does not implement Serializable.
 */
package com.soldelix.mobile.model.bean;

public class laudListInfo {
    private String userCode;
    private String userNickName;
    private String userAvatar;
    private String cTime;

    public String getUserAvatar() {
        return userAvatar;
    }
    public String getUserCode() {
        return userCode;
    }
    public String getUserNickName() {
        return userNickName;
    }
    /**
     * Named getcTime and setcTime so the derived bean property is cTime.
     */
    public String getcTime() {
        return cTime;
    }
    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
    public void setcTime(String cTime) {
        this.cTime = cTime;
    }
}
