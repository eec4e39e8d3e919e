/*
 * Holds one reply's envelope from BaseResponse with the garage list; data stays null when absent.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.GarageItem;

import java.util.List;

/**
 * The user's cars, under data.
 */
public class GarageResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<GarageItem> data;

	public List<GarageItem> getData() {
		return data;
	}
}
