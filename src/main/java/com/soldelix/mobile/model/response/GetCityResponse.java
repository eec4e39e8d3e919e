/*
 * Holds province data in two separate lists, areaList and data, of the same element type; each is
 * set and read on its own, and neither falls back to the other when null.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.AllProvinces;

import java.util.List;

public class GetCityResponse extends BaseResponse{

	private static final long serialVersionUID = 8579694816402342103L;
	private List<AllProvinces> areaList;
	private List<AllProvinces> data;
	public List<AllProvinces> getAreaList() {
		return areaList;
	}
	public List<AllProvinces> getData() {
		return data;
	}
	public void setAreaList(List<AllProvinces> areaList) {
		this.areaList = areaList;
	}
	public void setData(List<AllProvinces> data) {
		this.data = data;
	}
	
 
	

	
}
