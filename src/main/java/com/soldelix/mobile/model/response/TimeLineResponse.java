/*
 * Carries a list of timeline items in datas, the list form of the single item held by
 * TimeLineDetailResponse.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.TimeLineListItem;

import java.util.List;

public class TimeLineResponse extends BaseResponse{
	private static final long serialVersionUID = 2980439304361030908L;
	List<TimeLineListItem> datas;

	public List<TimeLineListItem> getDatas() {
		return datas;
	}

	public void setDatas(List<TimeLineListItem> datas) {
		this.datas = datas;
	}
	 

}
