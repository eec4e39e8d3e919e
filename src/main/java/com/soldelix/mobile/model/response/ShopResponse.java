/*
 * Wraps one shop item in the package-private shopVO field with a plain getter and setter.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.ShopItem;

public class ShopResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;
	ShopItem shopVO;

	public ShopItem getShopVO() {
		return shopVO;
	}

	public void setShopVO(ShopItem shopVO) {
		this.shopVO = shopVO;
	}

}
