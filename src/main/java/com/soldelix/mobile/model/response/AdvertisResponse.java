/*
 * Extends BaseResponse with a list of AdvertisBean entries and one extra flag field.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.AdvertisBean;

import java.util.List;

public class AdvertisResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;

	private List<AdvertisBean> adList;

	/**
	 * Kept as a String rather than a boolean, so callers must interpret its text themselves.
	 */
	private String isSupportCvip;

	public List<AdvertisBean> getAdList() {
		return adList;
	}

	public String getIsSupportCvip() {
		return isSupportCvip;
	}

	public void setAdList(List<AdvertisBean> adList) {
		this.adList = adList;
	}

	public void setIsSupportCvip(String isSupportCvip) {
		this.isSupportCvip = isSupportCvip;
	}

}
