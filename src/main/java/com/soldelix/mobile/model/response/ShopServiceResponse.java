/*
 * Carries a list of shop service items in shopSerList, stored as the list reference passed to the
 * setter and null until then.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.ShopSerItem;

import java.util.List;

public class ShopServiceResponse extends BaseResponse {
	private static final long serialVersionUID = 2980439304361030908L;
	private List<ShopSerItem> shopSerList;

	public List<ShopSerItem> getShopSerList() {
		return shopSerList;
	}

	public void setShopSerList(List<ShopSerItem> shopSerList) {
		this.shopSerList = shopSerList;
	}

}
