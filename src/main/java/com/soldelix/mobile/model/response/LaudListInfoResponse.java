/*
 * Wraps a list of timeline items in datas, the same element type held by the timeline list and
 * detail responses.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.TimeLineListItem;

import java.util.List;

public class LaudListInfoResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;

	List<TimeLineListItem> datas;

	public List<TimeLineListItem> getDatas() {
		return datas;
	}

	public void setDatas(List<TimeLineListItem> datas) {
		this.datas = datas;
	}

}
