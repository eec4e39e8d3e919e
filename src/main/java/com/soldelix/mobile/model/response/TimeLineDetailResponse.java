/*
 * Holds a single timeline item, not a list, in the package-private datas field, null until the
 * setter runs.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.TimeLineListItem;

public class TimeLineDetailResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;
	TimeLineListItem datas;

	public TimeLineListItem getDatas() {
		return datas;
	}

	public void setDatas(TimeLineListItem datas) {
		this.datas = datas;
	}

}
