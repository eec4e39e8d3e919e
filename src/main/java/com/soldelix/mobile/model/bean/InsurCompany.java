/*
 * Holds one insurer's code, logo and name as strings on a BaseModel subclass; each getter returns
 * its field as set, and setters accept null or empty values without checks.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class InsurCompany extends BaseModel{
	
	/**
	 * Keep this id fixed, since changing it stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -9047398006556575666L;
	private String companyCode;
	private String companyLogo;
	private String companyName;
	public String getCompanyCode() {
		return companyCode;
	}
	public String getCompanyLogo() {
		return companyLogo;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
