package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

/**
 * One coverage entry with id, name and value, all stored as strings with no parsing or checks.
 */
public class InsuranceCoveragesListItem extends BaseResponse{

	private static final long serialVersionUID = -1332036272824647113L;
	private String coverageId;
	private String coverageName;
	private String coverageValue;
	/**
	 * @return the coverageId
	 */
	public String getCoverageId() {
		return coverageId;
	}
	/**
	 * @return the coverageName
	 */
	public String getCoverageName() {
		return coverageName;
	}
	/**
	 * @return the coverageValue
	 */
	public String getCoverageValue() {
		return coverageValue;
	}
	/**
	 * @param coverageId the coverageId to set
	 */
	public void setCoverageId(String coverageId) {
		this.coverageId = coverageId;
	}
	/**
	 * @param coverageName the coverageName to set
	 */
	public void setCoverageName(String coverageName) {
		this.coverageName = coverageName;
	}
	/**
	 * @param coverageValue the coverageValue to set
	 */
	public void setCoverageValue(String coverageValue) {
		this.coverageValue = coverageValue;
	}
	
	
}
