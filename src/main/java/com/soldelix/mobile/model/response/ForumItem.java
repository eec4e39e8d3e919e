/*
 * Holds one forum record as it arrives in a response: ids, name, image, intro, flags, counts,
 * dates and the owner's profile strings, kept as plain text with no parsing or checks. Each field
 * has a plain getter and setter pair, so a value reads back exactly as it was set, and any field
 * never set stays null. Besides its own fields it can carry two lists of topic items and a nested
 * instance of this same class in data, so one response can wrap a forum record inside another.
 */
package com.soldelix.mobile.model.response;

import com.soldelix.mobile.model.bean.TopicItem;

import java.util.List;

public class ForumItem extends BaseResponse {
	/**
	 * If the type is serialized, changing this id makes instances written under the old value fail
	 * to read back.
	 */
	private static final long serialVersionUID = 2980439304361030908L;
	private String userCode;
	private String fid;
	private String uid;
	private String forumName;
	private String forumImage;
	private String forumIntro;
	/**
	 * Flags such as this one, recommendFlag, forumFlag, isHost, isAccept and openStatus are raw
	 * strings; nothing here maps them to booleans, so comparing them is left to the caller.
	 */
	private String hotFlag;
	/**
	 * Counts such as this one, approverCount and userCount are strings too, so numeric use needs
	 * parsing with a guard against null or non-numeric text.
	 */
	private String forumTipicCount;
	private String userAvatar;
	private String forumUserId;
	private String recommend;
	private String userNickName;
	private String recommendFlag;
	/**
	 * addTime and nowDate keep whatever time text arrives; no format or time zone is applied here.
	 */
	private String addTime;
	private String nowDate;
	private String forumFlag;
	private String forumTag;
	private String forumMethod;
	private String approverCount;
	private String userCount;
	private String applyId;
	private String isHost;
	private String isAccept;
	private String openStatus;
	private String auditTopic;
	/**
	 * topicList and datas hold the same item type but are separate fields; nothing copies one into
	 * the other, so a reader must know which one a given response fills.
	 */
	private List<TopicItem> topicList;
	private List<TopicItem> datas;
	/**
	 * Nested record of this same class; it stays null unless set, so reading its fields needs a
	 * null check first.
	 */
	private ForumItem data;
	
	public String getAddTime() {
		return addTime;
	}
	public String getApplyId() {
		return applyId;
	}
	public String getApproverCount() {
		return approverCount;
	}
	
	public String getAuditTopic() {
		return auditTopic;
	}
	public ForumItem getData() {
		return data;
	}
	
	public List<TopicItem> getDatas() {
		return datas;
	}
	
	public String getFid() {
		return fid;
	}
	
	public String getForumFlag() {
		return forumFlag;
	}
	
	public String getForumImage() {
		return forumImage;
	}
	
	public String getForumIntro() {
		return forumIntro;
	}
		
	public String getForumMethod() {
		return forumMethod;
	}
	
	public String getForumName() {
		return forumName;
	}
	
	public String getForumTag() {
		return forumTag;
	}
	
	public String getForumTipicCount() {
		return forumTipicCount;
	}
	
	public String getForumUserId() {
		return forumUserId;
	}
	
	public String getHotFlag() {
		return hotFlag;
	}
	
	public String getIsAccept() {
		return isAccept;
	}
	
	public String getIsHost() {
		return isHost;
	}
	
	public String getNowDate() {
		return nowDate;
	}
	

	public String getOpenStatus() {
		return openStatus;
	}
	
	public String getRecommend() {
		return recommend;
	}
	
	public String getRecommendFlag() {
		return recommendFlag;
	}
	
	public List<TopicItem> getTopicList() {
		return topicList;
	}
	
	public String getUid() {
		return uid;
	}
	
	public String getUserAvatar() {
		return userAvatar;
	}
	
	public String getUserCode() {
		return userCode;
	}
	
	public String getUserCount() {
		return userCount;
	}
	
	public String getUserNickName() {
		return userNickName;
	}
	
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	
	public void setApproverCount(String approverCount) {
		this.approverCount = approverCount;
	}
	
	public void setAuditTopic(String auditTopic) {
		this.auditTopic = auditTopic;
	}
	
	public void setData(ForumItem data) {
		this.data = data;
	}
		
	public void setDatas(List<TopicItem> datas) {
		this.datas = datas;
	}
	
	public void setFid(String fid) {
		this.fid = fid;
	}
	
	public void setForumFlag(String forumFlag) {
		this.forumFlag = forumFlag;
	}
	
	public void setForumImage(String forumImage) {
		this.forumImage = forumImage;
	}
	
	public void setForumIntro(String forumIntro) {
		this.forumIntro = forumIntro;
	}
	
	public void setForumMethod(String forumMethod) {
		this.forumMethod = forumMethod;
	}
	
	public void setForumName(String forumName) {
		this.forumName = forumName;
	}
	
	public void setForumTag(String forumTag) {
		this.forumTag = forumTag;
	}
	
	public void setForumTipicCount(String forumTipicCount) {
		this.forumTipicCount = forumTipicCount;
	}
	
	public void setForumUserId(String forumUserId) {
		this.forumUserId = forumUserId;
	}
	
	public void setHotFlag(String hotFlag) {
		this.hotFlag = hotFlag;
	}
	
	public void setIsAccept(String isAccept) {
		this.isAccept = isAccept;
	}
	
	public void setIsHost(String isHost) {
		this.isHost = isHost;
	}
	
	public void setNowDate(String nowDate) {
		this.nowDate = nowDate;
	}
	
	public void setOpenStatus(String openStatus) {
		this.openStatus = openStatus;
	}
	
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	
	public void setRecommendFlag(String recommendFlag) {
		this.recommendFlag = recommendFlag;
	}
	
	public void setTopicList(List<TopicItem> topicList) {
		this.topicList = topicList;
	}
	
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}
	
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	
	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}
	
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}
	
}
