/*
 * Holds a points summary together with one earning action. The summary is a total count and a
 * remark; the action has a code, type, icon, name, count and point value. All are strings with
 * plain accessors.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

/**
 * 获取积分总对象
 */
public class PointItem extends BaseModel {

	private static final long serialVersionUID = 7613929529351362786L;
	private String count;
	private String remark;
    /**
     * The type is carried as text even though it is noted as an integer, so compare it with
     * strings such as "0" or parse it first.
     */
    private String actType;               //操作方式    INTEGER (e.g. 0 逛积分商场-每天积分) 
    private String actIcon;
    private String actCount;
    private String actName;

    private String actCode;   
    /**
     * Separate from count: nothing in this class links the action's point value to the total.
     */
    private String actPoint;
	public String getActCode() {
		return actCode;
	}

	public String getActCount() {
		return actCount;
	}

	public String getActIcon() {
		return actIcon;
	}

	public String getActName() {
		return actName;
	}

	public String getActPoint() {
		return actPoint;
	}

	public String getActType() {
		return actType;
	}

	public String getCount() {
		return count;
	}

	public String getRemark() {
		return remark;
	}

	public void setActCode(String actCode) {
		this.actCode = actCode;
	}

	public void setActCount(String actCount) {
		this.actCount = actCount;
	}

	public void setActIcon(String actIcon) {
		this.actIcon = actIcon;
	}
	
	public void setActName(String actName) {
		this.actName = actName;
	}

	public void setActPoint(String actPoint) {
		this.actPoint = actPoint;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	
}
