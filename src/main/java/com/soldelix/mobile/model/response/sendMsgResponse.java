package com.soldelix.mobile.model.response;

import java.util.List;

/**
 * Reply of the upload host: status ("0" = ok) and datas, the stored files' URLs/ids in upload
 * order. It has its own envelope; errno/msg stay null.
 */
public class sendMsgResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private String status;
	/**
	 * Index i holds the result of the i-th uploaded file; the list is null when the key is absent.
	 */
	private List<String> datas;

	public String getStatus() {
		return status;
	}

	public List<String> getDatas() {
		return datas;
	}
}
