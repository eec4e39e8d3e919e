/*
 * Extends BaseResponse with one package-private list of FavourableItem entries in datas, so
 * same-package code can also bypass the getter and setter.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.FavourableItem;

import java.util.List;

public class FavourableListResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;

	List<FavourableItem> datas;

	public List<FavourableItem> getDatas() {
		return datas;
	}

	public void setDatas(List<FavourableItem> datas) {
		this.datas = datas;
	}

}
