/*
 * Holds one advertisement slot entry: the slot id, an image path, an action URL and the time it
 * was added, all as unvalidated strings behind plain getters and setters on a BaseModel subclass.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class AdvertisBean extends BaseModel {

	private static final long serialVersionUID = -9047398006556575666L;

	private String actUrl;
	private String addTime;
	private String imgPath;
	private String slotId;

	public String getActUrl() {
		return actUrl;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getSlotId() {
		return slotId;
	}

	public void setActUrl(String actUrl) {
		this.actUrl = actUrl;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setSlotId(String slotId) {
		this.slotId = slotId;
	}
}
