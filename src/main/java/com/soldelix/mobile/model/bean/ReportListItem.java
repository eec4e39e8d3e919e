package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

/**
 * One report cause of ReportListResponse.causeList: id is sent back, cause is shown.
 */
public class ReportListItem extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is kept as a String so it is sent back exactly as it was received.
	 */
	private String id;
	private String cause;

	public String getId() {
		return id;
	}

	public String getCause() {
		return cause;
	}
}
