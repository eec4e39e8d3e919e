/*
 * Carries a list of YiYuanBaoActDetailsBean entries in datas; the setter stores the given list
 * reference and the getter returns it, or null.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.YiYuanBaoActDetailsBean;

import java.util.List;

/** 
 * 宜圆宝活动详情
 */
public class YiYuanBaoActDetailsResponse extends BaseResponse{
	private static final long serialVersionUID = 2980439304361030908L;
	private List<YiYuanBaoActDetailsBean> datas;

	public List<YiYuanBaoActDetailsBean> getDatas() {
		return datas;
	}

	public void setDatas(List<YiYuanBaoActDetailsBean> datas) {
		this.datas = datas;
	}
}
