/*
 * Carries point detail items in pointDetailList; the setter keeps the passed list itself, so later
 * changes to that list show through the getter.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.PointDetailItem;

import java.util.List;

public class PointDetailResponse extends BaseResponse {
	private static final long serialVersionUID = 2980439304361030908L;
	List<PointDetailItem> pointDetailList;

	public List<PointDetailItem> getPointDetailList() {
		return pointDetailList;
	}

	public void setPointDetailList(List<PointDetailItem> pointDetailList) {
		this.pointDetailList = pointDetailList;
	}

}
