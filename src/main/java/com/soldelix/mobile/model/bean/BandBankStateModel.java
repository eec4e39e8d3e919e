package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

/**
 * Reply to binding a bank card; callers read only the envelope (errno, msg).
 */
public class BandBankStateModel extends BaseResponse {

	/**
	 * It declares no payload fields, so Gson fills only errno and msg.
	 */
	private static final long serialVersionUID = 1L;
}
