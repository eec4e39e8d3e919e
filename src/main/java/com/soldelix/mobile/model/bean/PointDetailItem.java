/*
 * Describes one points-history entry: the action code, the point type, a remark, when it was added
 * and the amount, each stored and returned as an unchanged string.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

/**
 * 	积分详情对象
 */
public class PointDetailItem extends BaseModel {

	private static final long serialVersionUID = 7613929529351362786L;
	private String actCode;
	private String pointType;
	private String remark;
	private String addTime;
	/**
	 * Text amount, so summing entries means parsing each one; a null or non-numeric value makes
	 * Integer.parseInt throw.
	 */
	private String actAmount;

	public String getActAmount() {
		return actAmount;
	}
	public String getActCode() {
		return actCode;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getPointType() {
		return pointType;
	}
	public String getRemark() {
		return remark;
	}
	public void setActAmount(String actAmount) {
		this.actAmount = actAmount;
	}
	public void setActCode(String actCode) {
		this.actCode = actCode;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setPointType(String pointType) {
		this.pointType = pointType;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	

}
