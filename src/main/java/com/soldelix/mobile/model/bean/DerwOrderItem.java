/*
 * Element type of DerwOrder's quotationList, holding three String fields with plain accessors on
 * top of BaseModel.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class DerwOrderItem extends BaseModel {

	private static final long serialVersionUID = -9047398006556575666L;

	private String coverageId;
	
	private String coverageName;
	
	/**
	 * Text, not a number; callers parse it and handle null.
	 */
	private String offerAmount;

	public String getCoverageId() {
		return coverageId;
	}
	
	public String getCoverageName() {
		return coverageName;
	}

	public String getOfferAmount() {
		return offerAmount;
	}

	public void setCoverageId(String coverageId) {
		this.coverageId = coverageId;
	}
	
	public void setCoverageName(String coverageName) {
		this.coverageName = coverageName;
	}

	public void setOfferAmount(String offerAmount) {
		this.offerAmount = offerAmount;
	}
}
