/*
 * Carries insurance items in datas alongside two plain string lists, basisList and hotList; the
 * three lists are independent, each stored as the reference passed in and null until its setter
 * runs.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.InsuranceListItem;

import java.util.List;

public class InsuranceResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;

	List<String> basisList;
	List<InsuranceListItem> datas;
	List<String> hotList;
	
	public List<String> getBasisList() {
		return basisList;
	}
	public List<InsuranceListItem> getDatas() {
		return datas;
	}
	public List<String> getHotList() {
		return hotList;
	}
	public void setBasisList(List<String> basisList) {
		this.basisList = basisList;
	}
	public void setDatas(List<InsuranceListItem> datas) {
		this.datas = datas;
	}
	public void setHotList(List<String> hotList) {
		this.hotList = hotList;
	}

}
