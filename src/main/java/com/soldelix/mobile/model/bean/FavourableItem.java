/*
 * Mutable record of seven String properties with plain accessors on top of BaseModel, with no
 * validation or derived values.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class FavourableItem extends BaseModel {

	private static final long serialVersionUID = 7613929529351362786L;

	/**
	 * Amount stays text; callers parse it and handle null.
	 */
	private String amount;
	/**
	 * No format is enforced on this String, so comparing it with the current time requires parsing
	 * by the caller.
	 */
	private String expireTime;
	private String fid;
	private String fname;
	/**
	 * ftype and ftypeName are set independently; nothing ties a type value to its name field.
	 */
	private String ftype;
	private String ftypeName;
	private String rcStatus;
	
	public String getAmount() {
		return amount;
	}
	public String getExpireTime() {
		return expireTime;
	}
	public String getFid() {
		return fid;
	}
	public String getFname() {
		return fname;
	}
	public String getFtype() {
		return ftype;
	}
	public String getFtypeName() {
		return ftypeName;
	}
	public String getRcStatus() {
		return rcStatus;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}
	public void setFtype(String ftype) {
		this.ftype = ftype;
	}
	public void setFtypeName(String ftypeName) {
		this.ftypeName = ftypeName;
	}
	public void setRcStatus(String rcStatus) {
		this.rcStatus = rcStatus;
	}
}
