/*
 * Holds one MsgLogin object, not a list, in its datas field; it is null until set.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.MsgLogin;

public class MsgLoginResponse extends BaseResponse{

	private static final long serialVersionUID = 2980439304361030908L;
	private MsgLogin datas;
	public MsgLogin getDatas() {
		return datas;
	}
	public void setDatas(MsgLogin datas) {
		this.datas = datas;
	}

}
