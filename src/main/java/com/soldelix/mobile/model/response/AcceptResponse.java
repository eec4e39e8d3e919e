/*
 * Extends BaseResponse with a single list of ForumItem entries, exposed as datas.
 */
package com.soldelix.mobile.model.response;

import java.util.List;

public class AcceptResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;

	List<ForumItem> datas;

	public List<ForumItem> getDatas() {
		return datas;
	}

	public void setDatas(List<ForumItem> datas) {
		this.datas = datas;
	}

}
