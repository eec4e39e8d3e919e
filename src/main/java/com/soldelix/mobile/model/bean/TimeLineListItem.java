/*
 * Holds one timeline entry of text, tag, user data, counters and times as strings, plus three
 * lists: reply items, laud entries and image strings. Every member is a plain getter or setter, so
 * nothing counts, formats or cross-checks values: likeNum and commentCount are whatever was set,
 * independent of the sizes of laudList and commentList, and addTime, diffTime and cTime are
 * unrelated strings. Lists are stored and returned by reference with no copy and stay null until
 * set.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

import java.util.List;

public class TimeLineListItem extends BaseResponse{

    /**
     * Explicit serialization id; keeping it unchanged lets a Java serialization stream written
     * before a field change still be read, while changing it makes older streams fail to load.
     */
    private static final long serialVersionUID = -1332036272824647113L;
    
    private String mid;
    private String uid ;
    private String momentContent;
    private String momentTag;
    private String gaodeAddress; 
    private String recommend; 
    private String addTime;  
    private String updateFlag; 
    /**
     * Counters as text; they are not derived from the lists below, so they can disagree with the
     * sizes of commentList or laudList.
     */
    private String likeNum; 
    private String commentCount; 
    /**
     * The underscore carries into getMoment_count and setMoment_count, so bean-style property
     * lookup sees the name moment_count.
     */
    private String moment_count;
    private String laudStatus;
    private String userImg;
    private String userName;
    private List<ReplyItem> commentList;
    private List<laudListInfo> laudList;
    private String userAvatar;
    private String userCode;
    private String diffTime;
    /**
     * Its accessors are getcTime and setcTime with a lowercase c, so bean introspection yields the
     * property name cTime.
     */
    private String cTime;
    private String userNickName;
    private List<String> images ;

    public String getAddTime() {
        return addTime;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public List<ReplyItem> getCommentList() {
        return commentList;
    }

    public String getDiffTime() {
        return diffTime;
    }

    public String getGaodeAddress() {
        return gaodeAddress;
    }

    /**
     * Returns the image list itself, not a copy; null until setImages is called.
     */
    public List<String> getImages() {
        return images;
    }

    public List<laudListInfo> getLaudList() {
        return laudList;
    }

    public String getLaudStatus() {
        return laudStatus;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getMid() {
        return mid;
    }

    public String getMomentContent() {
        return momentContent;
    }

    public String getMomentTag() {
        return momentTag;
    }

    public String getMoment_count() {
        return moment_count;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getcTime() {
        return cTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentList(List<ReplyItem> commentList) {
        this.commentList = commentList;
    }

    public void setDiffTime(String diffTime) {
        this.diffTime = diffTime;
    }

    public void setGaodeAddress(String gaodeAddress) {
        this.gaodeAddress = gaodeAddress;
    }

    /**
     * Stores the caller's list; later edits to it change what getImages returns.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLaudList(List<laudListInfo> laudList) {
        this.laudList = laudList;
    }

    public void setLaudStatus(String laudStatus) {
        this.laudStatus = laudStatus;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMomentContent(String momentContent) {
        this.momentContent = momentContent;
    }

    public void setMomentTag(String momentTag) {
        this.momentTag = momentTag;
    }

    public void setMoment_count(String moment_count) {
        this.moment_count = moment_count;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

}
