/*
 * Mutable set of String properties on top of BaseModel, each exposed through an unchecked getter
 * and setter. The only method with logic is toString, which joins every field into one labelled
 * line for logging or debugging. Fields start as null and hold whatever the last setter stored.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class ContactItem extends BaseModel {
	
	/**
	 * Fixed serialization version; altering it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = -770157296616432190L;

	private String followId;
	
	private String follow;
	
	private String followTag;
	
	private String followerTag;
	
	/**
	 * Flag held as text, so callers compare strings and treat null as never set.
	 */
	private String followFlag;
	
	private String userName;
	
	private String userNickName;
	
	private String userImg;
	
	private String recommend;
	
	/**
	 * Also a String flag; no boolean conversion happens in this class.
	 */
	private String joinFlag;
	
	private String userId;

	public String getFollow() {
		return follow;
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

	public String getJoinFlag() {
		return joinFlag;
	}

	public String getRecommend() {
		return recommend;
	}

	public String getUserId() {
		return userId;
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

	public void setFollow(String follow) {
		this.follow = follow;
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

	public void setJoinFlag(String joinFlag) {
		this.joinFlag = joinFlag;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	/**
	 * String concatenation turns a null field into the text null instead of throwing, so this
	 * works on a partly filled object. For example, with only userId set to "7", the output ends
	 * with ", userId=7]" and every other field prints as null.
	 */
	@Override
	public String toString() {
		return "ContactItem [followId=" + followId + ", follow=" + follow
				+ ", followTag=" + followTag + ", followerTag=" + followerTag
				+ ", followFlag=" + followFlag + ", userName=" + userName
				+ ", userNickName=" + userNickName + ", userImg=" + userImg
				+ ", recommend=" + recommend + ", joinFlag=" + joinFlag
				+ ", userId=" + userId + "]";
	}
}
