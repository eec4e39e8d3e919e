/*
 * Holds one inspection service type as a pair of Strings, an id and a display name, with plain
 * getters and setters; it extends BaseModel.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

/**
 * 验车服务类型bean
 * 
 */
public class ServiceTypeListItem extends BaseModel {

    private static final long serialVersionUID = -770157296616432190L;

    // 服务id
    private String sstId;
    // 服务名称
    private String sstName;

	public String getSstId() {
		return sstId;
	}

	public String getSstName() {
		return sstName;
	}

	public void setSstId(String sstId) {
		this.sstId = sstId;
	}

	public void setSstName(String sstName) {
		this.sstName = sstName;
	}

}
