package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

/**
 * Order info for Alipay and WeChat pay. Read at the top level of a reply (with errno, msg) and
 * also nested as PayMentResponse.data. Keys keep the payment APIs' underscore names.
 */
public class PayMent extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * Only Gson sets these fields; the class has getters and no setters.
	 */
	private String partner;
	private String seller_id;
	private String subject;
	private String body;
	private String notify_url;
	/**
	 * This is a String, so the amount is passed on exactly as the server wrote it, without parsing
	 * or rounding.
	 */
	private String total_fee;
	private String out_trade_no;
	private String mch_id;
	private String detail;

	public String getPartner() {
		return partner;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getMch_id() {
		return mch_id;
	}

	public String getDetail() {
		return detail;
	}
}
