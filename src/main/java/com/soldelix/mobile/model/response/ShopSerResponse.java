/*
 * Holds one shop service item in shopSerVO; the accessors named getShopVO and setShopVO read and
 * write that field.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.ShopSerItem;

/**
 * 获取商品详情
 */
public class ShopSerResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	ShopSerItem shopSerVO;

	public ShopSerItem getShopVO() {
		return shopSerVO;
	}

	public void setShopVO(ShopSerItem shopSerVO) {
		this.shopSerVO = shopSerVO;
	}

}
