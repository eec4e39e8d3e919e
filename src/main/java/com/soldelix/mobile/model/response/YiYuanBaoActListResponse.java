/*
 * Holds one reply's envelope from BaseResponse; this list sits under datas, unlike the data key of
 * other list responses.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.YiYuanBaoBean;

import java.util.List;

/**
 * One page of lottery activities, under datas.
 */
public class YiYuanBaoActListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<YiYuanBaoBean> datas;

	public List<YiYuanBaoBean> getDatas() {
		return datas;
	}
}
