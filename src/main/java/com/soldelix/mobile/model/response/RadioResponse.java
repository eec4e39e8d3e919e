/*
 * Wraps a list of radio items in a package-private data field, stored as the reference given and
 * null until set.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.RadioItem;

import java.util.List;

public class RadioResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;

	List<RadioItem> data;

	public List<RadioItem> getData() {
		return data;
	}

	public void setData(List<RadioItem> data) {
		this.data = data;
	}

}
