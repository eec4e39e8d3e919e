/*
 * Carries one membership record as plain string fields with matching getters and setters, plus a
 * list of engine-oil entries. No method computes, validates or converts anything, so every value
 * reaches callers exactly as it was set. Status, cost, count and time values are all kept as text,
 * so callers must parse them and handle null or non-numeric strings themselves.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

import java.util.List;

/**
 * 明说会员通用对象
 */
public class MvipItem extends BaseModel {

	private static final long serialVersionUID = -1332036272824647113L;
	private String type;
	/**
	 * Kept as a String, so checks against the documented 0 and 1 must compare text, for example
	 * "1".equals(getCvipStatus()), not integers; an unset status is null.
	 */
	private String cvipStatus;	//明说会员状态	填写：明说会员的状态。0：失效，1：有效
	/**
	 * The setter stores the caller's list reference itself, so later changes to that list show
	 * through getEngineOilList; the getter returns null when the list was never set.
	 */
	private List<String> engineOilList;	//	机油填写：对应的全品牌机油参数实体结构
	private String endTime;	//到期时间		到期时间
	/**
	 * Both hour costs are text, so any difference needs parsing first: "100" and "80" give 20. A
	 * null or malformed value fails such parsing.
	 */
	private String manHourCost;	//工时费		普通工时费
	private String hycManHourCost;	//会员工时费	填写：会员迎宾工时费
	private String carWashredPacketNum;	//洗车红包	填写：每周洗车红包数量
	/**
	 * Holds an already computed difference as text; nothing here derives it from endTime or keeps
	 * the two in step.
	 */
	private String timeDf;	//时间差		填写：换算出来的时间差
	private String plateNo;	//车牌号		获取车牌号
	private String maintenanceTimes;	//已享受机油次数	字段传值：已享受爱车保机油次数
	private String bindShop;	//关联商家	填写：成为会员时，关联的商家
	private String icon;	//图标		填写：操作按钮对应的图标网址
	private String desc;	//描述		填写：隐私设置描述信息
	private String cname;	//明说服务		明川服务功能名称
	private String accessType;	//对应操作		填写：隐私设置对应操作
	private String userCode;
	/**
	 * May be null; no constructor or setter in this class gives it a default value.
	 */
	private String uid;	//		详细信息不为空，否则为null	
	private String id;

	public String getAccessType() {
		return accessType;
	}

	public String getBindShop() {
		return bindShop;
	}

	public String getCarWashredPacketNum() {
		return carWashredPacketNum;
	}

	public String getCname() {
		return cname;
	}

	public String getCvipStatus() {
		return cvipStatus;
	}

	public String getDesc() {
		return desc;
	}

	public String getEndTime() {
		return endTime;
	}

	public List<String> getEngineOilList() {
		return engineOilList;
	}

	public String getHycManHourCost() {
		return hycManHourCost;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getMaintenanceTimes() {
		return maintenanceTimes;
	}

	public String getManHourCost() {
		return manHourCost;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public String getTimeDf() {
		return timeDf;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	public void setBindShop(String bindShop) {
		this.bindShop = bindShop;
	}

	public void setCarWashredPacketNum(String carWashredPacketNum) {
		this.carWashredPacketNum = carWashredPacketNum;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setCvipStatus(String cvipStatus) {
		this.cvipStatus = cvipStatus;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setEngineOilList(List<String> engineOilList) {
		this.engineOilList = engineOilList;
	}

	public void setHycManHourCost(String hycManHourCost) {
		this.hycManHourCost = hycManHourCost;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMaintenanceTimes(String maintenanceTimes) {
		this.maintenanceTimes = maintenanceTimes;
	}

	public void setManHourCost(String manHourCost) {
		this.manHourCost = manHourCost;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public void setTimeDf(String timeDf) {
		this.timeDf = timeDf;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

}
