/*
 * Carries shop service items in shopOrderList, the same item type that ShopServiceResponse holds
 * as a list and ShopSerResponse holds singly.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.ShopSerItem;

import java.util.List;

/**
 * 获取商家服务订单列表
 */
public class ServiceOrderResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;
	private List<ShopSerItem> shopOrderList;

	public List<ShopSerItem> getShopOrderList() {
		return shopOrderList;
	}

	public void setShopOrderList(List<ShopSerItem> shopOrderList) {
		this.shopOrderList = shopOrderList;
	}

}
