/*
 * Carries a list of IllegalOrderListItem entries; the list is written through setData and read
 * back through getDatas, both on the single datas field.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.IllegalOrderListItem;

import java.util.List;

public class IllegalResponse extends BaseResponse {
	private static final long serialVersionUID = 2980439304361030908L;
	private List<IllegalOrderListItem> datas;
	
	public List<IllegalOrderListItem> getDatas() {
		return datas;
	}

	public void setData(List<IllegalOrderListItem> datas) {
		this.datas = datas;
	}
	

}
