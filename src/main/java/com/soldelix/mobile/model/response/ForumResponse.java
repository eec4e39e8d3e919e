/*
 * Wraps two separate lists of forum records, datas and forumList; each setter stores the given
 * list as is, and a list never set stays null.
 */
package com.soldelix.mobile.model.response;

import java.util.List;

public class ForumResponse extends BaseResponse {

	private static final long serialVersionUID = 2980439304361030908L;

	List<ForumItem> datas;
	List<ForumItem> forumList;

	public List<ForumItem> getDatas() {
		return datas;
	}

	public List<ForumItem> getForumList() {
		return forumList;
	}

	public void setDatas(List<ForumItem> datas) {
		this.datas = datas;
	}

	public void setForumList(List<ForumItem> forumList) {
		this.forumList = forumList;
	}

}
