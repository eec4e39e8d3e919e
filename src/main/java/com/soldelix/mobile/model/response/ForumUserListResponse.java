/*
 * Describes one user in a forum user list, with follow state, relationship and profile strings,
 * and also carries a datas list of this same class, so one type serves both as the list envelope
 * and as each entry.
 */
package com.soldelix.mobile.model.response;

import java.util.List;

public class ForumUserListResponse  extends BaseResponse{

	private static final long serialVersionUID = 2980439304361030908L;
	/**
	 * followFlag, followId and relationship are raw strings; no values are interpreted here, so
	 * callers compare them as text.
	 */
	private String followFlag;

	private String uid;

	private String followId;
	private String userNickName;
	
	private String userAvatar;
	private String userCode;
	private String mid;
	private String relationship;
	/**
	 * Entries are this same class, so the outer object holds the list while each inner object
	 * fills only the user fields it is given; fields never set stay null.
	 */
	private List<ForumUserListResponse> datas;


	public List<ForumUserListResponse> getDatas() {
		return datas;
	}
	public String getFollowFlag() {
		return followFlag;
	}
	public String getFollowId() {
		return followId;
	}
	public String getMid() {
		return mid;
	}
	public String getRelationship() {
		return relationship;
	}
	public String getUid() {
		return uid;
	}
	public String getUserAvatar() {
		return userAvatar;
	}
	public String getUserCode() {
		return userCode;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public void setDatas(List<ForumUserListResponse> datas) {
		this.datas = datas;
	}
	public void setFollowFlag(String followFlag) {
		this.followFlag = followFlag;
	}
	public void setFollowId(String followId) {
		this.followId = followId;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
	public void setUid(String uid) {
		this.uid = uid;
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
}
