/*
 * Holds one reply under a topic: who wrote it, whom it answers, its text and time, a recommend
 * flag, and a list of child replies that form the next level of the thread. It extends BaseModel
 * and only stores values; every field is a String except the child list, and nothing is validated.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

import java.util.List;

/**
 * 话题回复评论
 */
public class TopicReply extends BaseModel{

    private static final long serialVersionUID = -1332036272824647113L;
    private String replyId;//回复id
    /**
     * Mind the direction: replyUserId, recipientUserName and recipientNickName describe the person
     * being answered, while replyUserCode, replyUserName, replyNickName and replyUserimg describe
     * the author, so mixing them up shows the reply under the wrong name.
     */
    private String replyUserId;// 被回复用户ID
    private String recipientUserName;// 被回复人
    private String recipientNickName;// 被回复人姓名
    private String replyUserCode;// 回复人ID
    private String replyUserName;// 回复人
    private String replyNickName;// 回复人昵称
    private String replyUserimg;// 回复人头像
    private String replyContent;// 回复内容
    /**
     * topicId links the reply back to its TopicItem; the bean does not check that it matches the
     * parent it is stored under.
     */
    private String topicId;// 动态ID
    private String replyAddTime;// 回复时间
    private String recommend;//是否推荐
    /**
     * Child replies use ChildTopicReplyList as the element type. The list is kept and handed out
     * by reference and stays null until set, so check it before iterating.
     */
    private List<ChildTopicReplyList> childTopicReplyList;

    public List<ChildTopicReplyList> getChildTopicReplyList() {
        return childTopicReplyList;
    }

    public String getRecipientNickName() {
        return recipientNickName;
    }

    public String getRecipientUserName() {
        return recipientUserName;
    }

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

    public String getReplyUserCode() {
        return replyUserCode;
    }

    public String getReplyUserId() {
        return replyUserId;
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

    public void setChildTopicReplyList(List<ChildTopicReplyList> childTopicReplyList) {
        this.childTopicReplyList = childTopicReplyList;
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

    public void setReplyUserCode(String replyUserCode) {
        this.replyUserCode = replyUserCode;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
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
