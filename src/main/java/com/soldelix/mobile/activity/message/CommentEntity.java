/*
 * A serializable-style data holder for one comment on a talk item: eight string fields describe
 * who replied (uid, user code, display name, avatar address, type), which talk it belongs to, the
 * text and the reply time. It has only plain getters and setters, so any field stays null until
 * set, and toString prints every field for logging.
 */
package com.soldelix.mobile.activity.message;

import com.soldelix.mobile.model.response.BaseModel;

/**
 * talk问答的评论实体类
 */
public class CommentEntity extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String fromUid;//回复者uid
	private String fromUserCode;//回复者code
	private String fromDesc;//回复者名称
	private String fromAvatar;//回复者图像地址
	private String fromType;//回复者类型
	private String talkId;//talk编号
	private String content;//评论内容
	private String itime;//回复时间
	
	public String getFromUid() {
		return fromUid;
	}
	public void setFromUid(String fromUid) {
		this.fromUid = fromUid;
	}
	public String getFromUserCode() {
		return fromUserCode;
	}
	public void setFromUserCode(String fromUserCode) {
		this.fromUserCode = fromUserCode;
	}
	public String getFromDesc() {
		return fromDesc;
	}
	public void setFromDesc(String fromDesc) {
		this.fromDesc = fromDesc;
	}
	public String getFromAvatar() {
		return fromAvatar;
	}
	public void setFromAvatar(String fromAvatar) {
		this.fromAvatar = fromAvatar;
	}
	public String getFromType() {
		return fromType;
	}
	public void setFromType(String fromType) {
		this.fromType = fromType;
	}
	public String getTalkId() {
		return talkId;
	}
	public void setTalkId(String talkId) {
		this.talkId = talkId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * The reply time is kept as the raw string it was set with; nothing here parses or validates
	 * it.
	 */
	public String getItime() {
		return itime;
	}
	public void setItime(String itime) {
		this.itime = itime;
	}
	/**
	 * The label is "commentEntity" with a lowercase c, and null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "commentEntity [fromUid=" + fromUid + ", fromUserCode=" + fromUserCode
				+ ", fromDesc=" + fromDesc + ", fromAvatar=" + fromAvatar
				+ ", fromType=" + fromType + ", talkId=" + talkId
				+ ", content=" + content 
				+ ", itime=" + itime + "]";
	}
	

	
}
