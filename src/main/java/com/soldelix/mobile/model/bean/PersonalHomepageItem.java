/*
 * Carries the profile data for a user's home page: identity and avatar, gender, age and region,
 * and driving years. It also holds follow relations, a membership flag, a recommendation marker,
 * and a summary of the latest moment with its count. It is a passive holder whose accessors store
 * and return values unchanged. All flags and counts arrive as strings whose meaning is set by the
 * code that fills and reads them.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

/**
 * 个人首页信息对象
 */
public class PersonalHomepageItem extends BaseResponse {

	/**
	 * Fixes the serialized form's version; instances written under one value can only be read back
	 * by a class declaring the same value, so changing it breaks reading older stored copies.
	 */
	private static final long serialVersionUID = -1332036272824647113L;

	private String userId;
	private String userAvatar;
	private String userGender;
	private String age;
	private String regionName;
	private String userName;
	private String userNickName;
	private String drivYear;
	/**
	 * The four follow fields are independent strings; no accessor keeps them consistent with each
	 * other, so setting one after a follow or unfollow leaves the others unchanged.
	 */
	private String followTag;
	private String followId;
	private String isCvip;
	private String followFlag;
	private String followerTag;
	private String recommend;
	/**
	 * Count kept as text; "12" must be parsed before comparing or incrementing, and null is
	 * possible when unset.
	 */
	private String momentCount;
	private String userDataFlag;
	private String momentContent;
	private String momentImg;
	public String getAge() {
		return age;
	}
	public String getDrivYear() {
		return drivYear;
	}
	public String getFollowFlag() {
		return followFlag;
	}
	public String getFollowId() {
		return followId;
	}
	public String getFollowTag() {
		return followTag;
	}
	public String getFollowerTag() {
		return followerTag;
	}
	public String getIsCvip() {
		return isCvip;
	}
	public String getMomentContent() {
		return momentContent;
	}
	public String getMomentCount() {
		return momentCount;
	}
	public String getMomentImg() {
		return momentImg;
	}
	public String getRecommend() {
		return recommend;
	}
	public String getRegionName() {
		return regionName;
	}
	public String getUserAvatar() {
		return userAvatar;
	}
	public String getUserDataFlag() {
		return userDataFlag;
	}
	public String getUserGender() {
		return userGender;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setDrivYear(String drivYear) {
		this.drivYear = drivYear;
	}
	public void setFollowFlag(String followFlag) {
		this.followFlag = followFlag;
	}
	public void setFollowId(String followId) {
		this.followId = followId;
	}
	public void setFollowTag(String followTag) {
		this.followTag = followTag;
	}
	public void setFollowerTag(String followerTag) {
		this.followerTag = followerTag;
	}
	public void setIsCvip(String isCvip) {
		this.isCvip = isCvip;
	}
	public void setMomentContent(String momentContent) {
		this.momentContent = momentContent;
	}
	public void setMomentCount(String momentCount) {
		this.momentCount = momentCount;
	}
	public void setMomentImg(String momentImg) {
		this.momentImg = momentImg;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}
	public void setUserDataFlag(String userDataFlag) {
		this.userDataFlag = userDataFlag;
	}
	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}


}
