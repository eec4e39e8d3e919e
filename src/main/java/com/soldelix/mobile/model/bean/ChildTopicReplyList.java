/*
 * Holds one reply to a topic, which per the class comment also serves as a topic comment. It
 * carries ids for the topic, the reply and its parent reply, plus the replier's code, names and
 * two image fields. It also carries the recipient's names, add time, content and a recommend flag.
 * A reply links to another through parentReplyId, which is stored but never resolved or checked
 * here.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

/**
 * 话题回复Item & 话题评论 ChildTopicReplyList
 */
public class ChildTopicReplyList extends BaseModel {
	private static final long serialVersionUID = 2563388987371461464L;
	private String topicId;
	private String replyId;
	private String replyUserCode;
	private String replyUserName;
	/**
	 * replyUserimg and replyUserAvatar are separate fields with separate accessors, and setting
	 * one does not fill the other. A view must read the one its data source fills.
	 */
	private String replyUserimg;
	private String replyNickName;
	private String replyAddTime;
	private String replyContent;
	/**
	 * Holds another reply's replyId only, so any thread building must match it against replyId
	 * values.
	 */
	private String parentReplyId;
	private String recipientUserName;
	private String recipientNickName;
	private String replyUserAvatar;

	private String recommend; // 推荐标识(1:被推荐)


	public String getParentReplyId() {

		return parentReplyId;
	}

	public String getRecipientNickName() {
		return recipientNickName;
	}

	public String getRecipientUserName() {
		return recipientUserName;
	}

	/**
	 * Returns the raw string with no conversion to boolean; per the field comment, 1 marks a
	 * recommended reply.
	 */
	public String getRecommend() {
		return recommend;
	}

	public String getReplyAddTime() {
		return replyAddTime;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyId() {
		return replyId;
	}

	public String getReplyNickName() {
		return replyNickName;
	}

	public String getReplyUserAvatar() {
		return replyUserAvatar;
	}

	public String getReplyUserCode() {
		return replyUserCode;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public String getReplyUserimg() {
		return replyUserimg;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setParentReplyId(String parentReplyId) {
		this.parentReplyId = parentReplyId;
	}

	public void setRecipientNickName(String recipientNickName) {
		this.recipientNickName = recipientNickName;
	}

	public void setRecipientUserName(String recipientUserName) {
		this.recipientUserName = recipientUserName;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setReplyAddTime(String replyAddTime) {
		this.replyAddTime = replyAddTime;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public void setReplyNickName(String replyNickName) {
		this.replyNickName = replyNickName;
	}

	public void setReplyUserAvatar(String replyUserAvatar) {
		this.replyUserAvatar = replyUserAvatar;
	}

	public void setReplyUserCode(String replyUserCode) {
		this.replyUserCode = replyUserCode;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public void setReplyUserimg(String replyUserimg) {
		this.replyUserimg = replyUserimg;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

}
