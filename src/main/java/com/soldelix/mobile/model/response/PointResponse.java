/*
 * Carries point items in pointList, a package-private field whose getter returns the stored list,
 * or null when none was set.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.PointItem;

import java.util.List;

public class PointResponse extends BaseResponse {
	private static final long serialVersionUID = 2980439304361030908L;
	List<PointItem> pointList;

	public List<PointItem> getPointList() {
		return pointList;
	}

	public void setPointList(List<PointItem> pointList) {
		this.pointList = pointList;
	}

}
