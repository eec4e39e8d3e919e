/*
 * Serves both as a response and as the element type of its own three lists: followList,
 * followerList and friendsList each hold further ForumContactFiListResponse objects, and each of
 * those can carry the per-user fields cid, userNickName, userAvatar, uid and userCode. A top-level
 * instance thus holds the isJoin value and the lists while each entry holds one user's details,
 * though the class does not enforce which fields are set at which level.
 */
package com.soldelix.mobile.model.response;

import java.util.List;

public class ForumContactFiListResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;

	/**
	 * Kept as a String, so callers interpret its text.
	 */
	private String isJoin;

	/**
	 * Entries can carry their own lists, so the structure can nest to any depth; nothing here
	 * limits it.
	 */
	private List<ForumContactFiListResponse> followList;

	private List<ForumContactFiListResponse> followerList;

	private List<ForumContactFiListResponse> friendsList;

	private String cid;

	private String userNickName;

	private String userAvatar;

	private String uid;

	private String userCode;

	public String getCid() {
		return cid;
	}

	public List<ForumContactFiListResponse> getFollowList() {
		return followList;
	}

	public List<ForumContactFiListResponse> getFollowerList() {
		return followerList;
	}

	public List<ForumContactFiListResponse> getFriendsList() {
		return friendsList;
	}

	public String getIsJoin() {
		return isJoin;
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

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setFollowList(List<ForumContactFiListResponse> followList) {
		this.followList = followList;
	}

	public void setFollowerList(List<ForumContactFiListResponse> followerList) {
		this.followerList = followerList;
	}

	public void setFriendsList(List<ForumContactFiListResponse> friendsList) {
		this.friendsList = friendsList;
	}

	public void setIsJoin(String isJoin) {
		this.isJoin = isJoin;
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
