/*
 * Holds transaction records split into two independent lists, datasForIng and datasForEnd, each
 * set and read separately.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.TransactionRecordModel;

import java.util.List;

/**
 * 交易记录列表
 */
public class TransactionRecordListResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;
	private List<TransactionRecordModel> datasForIng;

	private List<TransactionRecordModel> datasForEnd;

	public List<TransactionRecordModel> getDatasForEnd() {
		return datasForEnd;
	}

	public List<TransactionRecordModel> getDatasForIng() {
		return datasForIng;
	}

	public void setDatasForEnd(List<TransactionRecordModel> datasForEnd) {
		this.datasForEnd = datasForEnd;
	}

	public void setDatasForIng(List<TransactionRecordModel> datasForIng) {
		this.datasForIng = datasForIng;
	}

	/**
	 * Builds its text by string concatenation of both lists, so a null list prints as null, an
	 * empty one as [], and each element's own toString supplies its text.
	 */
	@Override
	public String toString() {
		return "TransactionRecordListResponse [datasForIng=" + datasForIng
				+ ", datasForEnd=" + datasForEnd + "]";
	}

	
}
