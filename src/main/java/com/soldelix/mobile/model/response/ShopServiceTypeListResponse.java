/*
 * Carries service type items in datas; the getter hands back the exact list set, so a caller
 * changing it changes this object's contents.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.ServiceTypeListItem;

import java.util.List;

public class ShopServiceTypeListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	
	private List<ServiceTypeListItem> datas;

	public List<ServiceTypeListItem> getDatas() {
		return datas;
	}

	public void setDatas(List<ServiceTypeListItem> datas) {
		this.datas = datas;
	}

	
}
