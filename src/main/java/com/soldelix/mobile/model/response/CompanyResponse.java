/*
 * Combines insurance-company lists with order and area data: two separate InsurCompany lists
 * (cpList and data), one QueryOrderItem, a list of AllProvinces and one AllCity default. All
 * fields are package-private and have plain accessors.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.AllCity;
import com.soldelix.mobile.model.bean.AllProvinces;
import com.soldelix.mobile.model.bean.InsurCompany;
import com.soldelix.mobile.model.bean.QueryOrderItem;

import java.util.List;

public class CompanyResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;
	
	/**
	 * cpList and data share an element type but are separate fields; filling one leaves the other
	 * null.
	 */
	List<InsurCompany> cpList;
	List<InsurCompany> data;
	QueryOrderItem ciOrder;
	List<AllProvinces> areaList;
	AllCity defaultArea;

	public List<AllProvinces> getAreaList() {
		return areaList;
	}

	public QueryOrderItem getCiOrder() {
		return ciOrder;
	}

	public List<InsurCompany> getCpList() {
		return cpList;
	}

	public List<InsurCompany> getData() {
		return data;
	}
	
	public AllCity getDefaultArea() {
		return defaultArea;
	}

	public void setAreaList(List<AllProvinces> areaList) {
		this.areaList = areaList;
	}

	public void setCiOrder(QueryOrderItem ciOrder) {
		this.ciOrder = ciOrder;
	}

	public void setCpList(List<InsurCompany> cpList) {
		this.cpList = cpList;
	}

	public void setData(List<InsurCompany> data) {
		this.data = data;
	}
	
	public void setDefaultArea(AllCity defaultArea) {
		this.defaultArea = defaultArea;
	}

}
