/*
 * Carries report list items in causeList; the getter returns the same list that was set, or null
 * if none was.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.ReportListItem;

import java.util.List;

public class ReportListResponse extends BaseResponse {
	private static final long serialVersionUID = 7596214673196927480L;
	private List<ReportListItem> causeList;

	public List<ReportListItem> getCauseList() {
		return causeList;
	}

	public void setCauseList(List<ReportListItem> causeList) {
		this.causeList = causeList;
	}

}
