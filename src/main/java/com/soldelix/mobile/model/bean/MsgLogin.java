package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

/**
 * 登录bean
 */
public class MsgLogin extends BaseModel {

	/**
	 * This value must stay the same for serialized login objects to keep reading back after the
	 * class changes.
	 */
	private static final long serialVersionUID = -976559182389356213L;

	/**
	 * Every field is a String, even those the notes list as long, so numeric checks fall to
	 * whoever reads them.
	 */
	private String account;

	/**
	 * password string no------------------password
	 */
	private String password;

	/**
	 * command string yes------------------"login"
	 */
	private String command;

	/**
	 * token long no------------------token码
	 */
	private String token;

	/**
	 * appVersion yes------------------app版本
	 */
	private String appVersion;

	/**
	 * sysType string yes------------------系统标识
	 * 
	 */
	private String sysType;

	/**
	 * imei string yes------------------设备标识
	 * 
	 */
	private String imei;

	/**
	 * uid long yes------------------uid 用户id 访问服务器的唯一标示
	 * 
	 */
	private String uid;

	/**
	 * These last fields have no notes; their meaning follows only from how callers fill them.
	 */
	private String msgId;

	/**
	 * The underscore names are used as they stand, and the accessors mirror them, so a mapper that
	 * goes by property name matches these exact spellings.
	 */
	private String user_avatar;
	
	private String user_code;

	/**
	 * @return account
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * @return appVersion
	 */
	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * @return command
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * @return imei
	 */
	public String getImei() {
		return imei;
	}

	/**
	 * @return msgId
	 */
	public String getMsgId() {
		return msgId;
	}

	/**
	 * @return password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @return sysType
	 */
	public String getSysType() {
		return sysType;
	}

	/**
	 * @return token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @return uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * @return user_avatar
	 */
	public String getUser_avatar() {
		return user_avatar;
	}

	/**
	 * @return user_code
	 */
	public String getUser_code() {
		return user_code;
	}

	/**
	 * @param account
	 *            要设置的 account
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * @param appVersion
	 *            要设置的 appVersion
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * @param command
	 *            要设置的 command
	 */
	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * @param imei
	 *            要设置的 imei
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * @param msgId
	 *            要设置的 msgId
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * @param password
	 *            要设置的 password
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @param sysType
	 *            要设置的 sysType
	 */
	public void setSysType(String sysType) {
		this.sysType = sysType;
	}

	/**
	 * @param token
	 *            要设置的 token
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @param uid
	 *            要设置的 uid
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * @param user_avatar
	 *            要设置的 user_avatar
	 */
	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	/**
	 * @param user_code
	 *            要设置的 user_code
	 */
	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}


}
