/*
 * Holds one blacklist entry linking a user to a blocked user code, with names, avatar, add time
 * and a logo, all as strings on a BaseModel subclass. The class only stores and returns values; it
 * performs no lookup, ordering or validation.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

/**
 * blacklistId: 黑名单id 主键, userName: 用户名, addTime: 添加时间, uid: 用户Id,
 * blackUserCode: 黑名单用户编号, userImg: 用户头像, userCode: 用户编号,
 * userNickName: 用户昵称（为空时使用用户名）
 */
public class BlackListItem extends BaseModel {
	private static final long serialVersionUID = 5365486329051454725L;
	private String blacklistId;
	private String userName;
	private String addTime;
	private String uid;
	private String blackUserCode;
	private String userImg;
	private String userCode;
	private String userNickName;
	/**
	 * This image field is not listed in the class comment above. It is independent of userImg, and
	 * each has its own accessors.
	 */
	private String logo;

	public String getAddTime() {
		return addTime;
	}

	public String getBlackUserCode() {
		return blackUserCode;
	}

	public String getBlacklistId() {
		return blacklistId;
	}

	public String getLogo() {
		return logo;
	}

	public String getUid() {
		return uid;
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

	/**
	 * Returns the stored nickname as is, null or empty included. The fallback to the user name
	 * described above is not applied here and must be done by the caller.
	 */
	public String getUserNickName() {
		return userNickName;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setBlackUserCode(String blackUserCode) {
		this.blackUserCode = blackUserCode;
	}

	public void setBlacklistId(String blacklistId) {
		this.blacklistId = blacklistId;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

}
