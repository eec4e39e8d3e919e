/*
 * Models one reply in a comment thread: who wrote it, when, its text and like state, who it
 * answers, and a list of nested ReplyItem children, so replies form a tree of any depth. Parent
 * links are kept twice, as parentId and parentRelyId, and the recipient is described by id, name,
 * nickname and phone, all as Strings. The class stores these values without linking them and never
 * checks that a child's parent ids match the node holding it. Walking the tree means recursing
 * through getChildCommentList and handling null at each level.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

import java.util.List;

/**
 * 一折评论回复bean
 * 
 */
public class ReplyItem extends BaseModel {
    /**
     * Serialization version for this class; the same number appears in QueryOrderItem, which is
     * allowed because the value is checked per class.
     */
    private static final long serialVersionUID = -1332036272824647113L;

	// 评论id
    private String commentId;
    // 用户id
    private String uid;
    // 用户名称
    private String replyUserName;
    // 用户手机号
    private String userCode;
    // 用户头像
    private String replyUserAvatar;
    // 回复时间
    private String replyAddTime;
    // 点赞状态（0已赞，1未赞）
    private String laudStatus;
    // 被回复id
    private String parentId;
    // 回复id
    private String replyUserId;
    // 回复内容
    private String replyContent;
    // 回复昵称
    private String replyNickName;
    // 推荐点赞数
    private String recommend;
    // 上一级回复Id
    private String parentRelyId;
    // 被回复用户昵称
    private String recipientNickName;
    // 被回复用户名字
    private String recipientUserName;
    // 被回复用户手机
    private String recipientUserCode;
    // 被回复用户id
    private String recipientUid;
    // 时间差
    private String diffTime;

    // 评论回复
    private List<ReplyItem> childCommentList;

	public String getCommentId() {
		return commentId;
	}

	public String getUid() {
		return uid;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getReplyUserAvatar() {
		return replyUserAvatar;
	}

	public String getReplyAddTime() {
		return replyAddTime;
	}

	/**
	 * Compare with equals; "0" marks the liked state and "1" the unliked one, so toggling must
	 * swap these two strings rather than treat the value as a true/false flag.
	 */
	public String getLaudStatus() {
		return laudStatus;
	}

	public String getParentId() {
		return parentId;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyNickName() {
		return replyNickName;
	}

	/**
	 * The like count is held as a String, so raising it after a like means parsing first, for
	 * example "12" becomes 13 and is stored back as "13".
	 */
	public String getRecommend() {
		return recommend;
	}

	public String getParentRelyId() {
		return parentRelyId;
	}

	public String getRecipientNickName() {
		return recipientNickName;
	}

	public String getRecipientUserName() {
		return recipientUserName;
	}

	public String getRecipientUserCode() {
		return recipientUserCode;
	}

	public String getRecipientUid() {
		return recipientUid;
	}

	/**
	 * Returns the elapsed-time text as given; nothing here computes it from replyAddTime.
	 */
	public String getDiffTime() {
		return diffTime;
	}

	/**
	 * Returns the live list, not a copy, or null when no children were set.
	 */
	public List<ReplyItem> getChildCommentList() {
		return childCommentList;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setReplyUserAvatar(String replyUserAvatar) {
		this.replyUserAvatar = replyUserAvatar;
	}

	public void setReplyAddTime(String replyAddTime) {
		this.replyAddTime = replyAddTime;
	}

	public void setLaudStatus(String laudStatus) {
		this.laudStatus = laudStatus;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyNickName(String replyNickName) {
		this.replyNickName = replyNickName;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setParentRelyId(String parentRelyId) {
		this.parentRelyId = parentRelyId;
	}

	public void setRecipientNickName(String recipientNickName) {
		this.recipientNickName = recipientNickName;
	}

	public void setRecipientUserName(String recipientUserName) {
		this.recipientUserName = recipientUserName;
	}

	public void setRecipientUserCode(String recipientUserCode) {
		this.recipientUserCode = recipientUserCode;
	}

	public void setRecipientUid(String recipientUid) {
		this.recipientUid = recipientUid;
	}

	public void setDiffTime(String diffTime) {
		this.diffTime = diffTime;
	}

	/**
	 * Stores the caller's list reference, so later additions to that list appear under this reply.
	 */
	public void setChildCommentList(List<ReplyItem> childCommentList) {
		this.childCommentList = childCommentList;
	}
}
