/*
 * Stores a list of shop beans in shopList, reached only through getData and setData, which read
 * and write that one field.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.ShopListBean;

import java.util.List;

/**
 * 商户列表
 */
public class ShopListResponse extends BaseResponse  {

	private static final long serialVersionUID = 1727241412342871935L;
	private List<ShopListBean> shopList;
	
	public List<ShopListBean> getData() {
		return shopList;
	}

	public void setData(List<ShopListBean> shopList) {
		this.shopList = shopList;
	}
	
}
