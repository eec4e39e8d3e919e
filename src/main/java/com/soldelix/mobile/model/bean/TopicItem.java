/*
 * Carries one topic post as exchanged with the server: who posted it, where, what it says, its
 * counters, its forum link, its images and its replies, plus query values such as a
 * latitude/longitude box and paging indices. It extends BaseResponse, so it also carries whatever
 * that base class holds. Every scalar, including counts, coordinates and 0/1 flags, is held as a
 * String, so callers parse values themselves and must expect null when a key was never set.
 * Getters and setters only read and write fields; nothing is validated, derived or kept in sync.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

import java.util.List;

/**
 * 话题的子项，此为发表/回复限时动态主题动态内容
 */
public class TopicItem extends BaseResponse{

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * unreadable by this class.
     */
    private static final long serialVersionUID = -770157296616432190L;
    private String id;//id
    private String topicId;// 动态ID
    private String userCode;// 用户ID
    /**
     * The post's own position is kept as text, so parse it with a locale-independent call such as
     * Double.parseDouble before doing any distance or map arithmetic.
     */
    private String lngGaode;// 高德东经度
    private String latGaode;// 高德北纬度
    private String gaodeAddress;// 高德地址
    private String topicTitle;// 标题
    private String topicContent;// 发表内容
    /**
     * Counters are strings, so "12" + 1 gives "121" rather than 13; convert to a number before
     * incrementing a like or comment count locally and write the result back as text.
     */
    private String likeNum;// 点赞数
    private String commentCount;// 评论数
    private String pageViews;// 浏览量
    /**
     * These four bounds describe a latitude/longitude rectangle, for example minLat 30.1 to maxLat
     * 30.3. The class neither derives them from lngGaode and latGaode nor checks that each minimum
     * is below its maximum.
     */
    private String maxLat;// 最大北纬度
    private String minLat;// 最小北纬度
    private String minLng;// 最小东经度
    private String maxLng;// 最大东经度
    /**
     * topicTop and topTag are separate fields; setting one never updates the other, so read the
     * one the server actually fills.
     */
    private String topicTop;//是否置顶
    /**
     * Paging values are also text, and the class does not relate startIndex and endIndex to
     * currentPage or pages, so callers keep them consistent.
     */
    private String startIndex;//起始索引
    private String endIndex;//结束索引
    private String currentPage;// 当前页
    private String pages;// 总页数
    private String topTag;//是否置顶（0:不置顶;1:置顶）
    private String forumTag;//是否帖子（0:不是帖子;1:是帖子）
    /**
     * forumFlag has its own getter and setter and is not tied to forumTag in any way.
     */
    private String forumFlag;
    private String forumId;//帖子ID
    private String forumImage;//帖子图片
    private String forumName;//帖子名称
    private String topicUserimg;//发帖人头像
    /**
     * Flags such as isReport and recommend are strings, so test them with
     * "1".equals(getIsReport()), which also treats a null flag as not set instead of throwing.
     */
    private String isReport;//是否举报 0 未 1 已
    private String recommend;//是否推荐 0 不推荐 1 推荐
    /**
     * Both lists are stored and returned by reference, so changing the list obtained from
     * getImageList or getTopicReplyList changes this bean's content. Either list stays null until
     * its setter is called.
     */
    private List<ImageItem> imageList;//图片列表
    /**
     * Each TopicReply can hold its own child replies, which gives a two-level thread under this
     * post.
     */
    private List<TopicReply> topicReplyList;//回复动态评论
    /**
     * addTime and diffTime are plain strings with no enforced format, and nothing here computes
     * diffTime from addTime.
     */
    private String addTime;
    private String diffTime;
    private String abstractText;
    private String abstractImg;
    /**
     * tid and uid are set and read independently of topicId and userCode; no accessor copies
     * values between them.
     */
    private String tid;
    private String uid;
    private String topicStatus;
    /**
     * userAvatar and topicUserimg are separate fields, and no accessor copies one into the other.
     */
    private String userNickName;
    private String userAvatar;

    public String getAbstractImg() {
        return abstractImg;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getDiffTime() {
        return diffTime;
    }

    public String getEndIndex() {
        return endIndex;
    }

    public String getForumFlag() {
        return forumFlag;
    }

    public String getForumId() {
        return forumId;
    }

    public String getForumImage() {
        return forumImage;
    }

    public String getForumName() {
        return forumName;
    }

    public String getForumTag() {
        return forumTag;
    }

    public String getGaodeAddress() {
        return gaodeAddress;
    }

    public String getId() {
        return id;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public String getIsReport() {
        return isReport;
    }

    public String getLatGaode() {
        return latGaode;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getLngGaode() {
        return lngGaode;
    }

    public String getMaxLat() {
        return maxLat;
    }

    public String getMaxLng() {
        return maxLng;
    }

    public String getMinLat() {
        return minLat;
    }

    public String getMinLng() {
        return minLng;
    }

    public String getPageViews() {
        return pageViews;
    }

    public String getPages() {
        return pages;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public String getTid() {
        return tid;
    }

    public String getTopTag() {
        return topTag;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public String getTopicId() {
        return topicId;
    }

    public List<TopicReply> getTopicReplyList() {
        return topicReplyList;
    }

    public String getTopicStatus() {
        return topicStatus;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getTopicTop() {
        return topicTop;
    }

    public String getTopicUserimg() {
        return topicUserimg;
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

    public String getUserNickName() {
        return userNickName;
    }

    public void setAbstractImg(String abstractImg) {
        this.abstractImg = abstractImg;
    }

    public void setAbstractText(String abstractText) {
        this.abstractText = abstractText;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setDiffTime(String diffTime) {
        this.diffTime = diffTime;
    }

    public void setEndIndex(String endIndex) {
        this.endIndex = endIndex;
    }

    public void setForumFlag(String forumFlag) {
        this.forumFlag = forumFlag;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setForumImage(String forumImage) {
        this.forumImage = forumImage;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public void setForumTag(String forumTag) {
        this.forumTag = forumTag;
    }

    public void setGaodeAddress(String gaodeAddress) {
        this.gaodeAddress = gaodeAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public void setLatGaode(String latGaode) {
        this.latGaode = latGaode;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setLngGaode(String lngGaode) {
        this.lngGaode = lngGaode;
    }

    public void setMaxLat(String maxLat) {
        this.maxLat = maxLat;
    }

    public void setMaxLng(String maxLng) {
        this.maxLng = maxLng;
    }

    public void setMinLat(String minLat) {
        this.minLat = minLat;
    }

    public void setMinLng(String minLng) {
        this.minLng = minLng;
    }

    public void setPageViews(String pageViews) {
        this.pageViews = pageViews;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTopTag(String topTag) {
        this.topTag = topTag;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicReplyList(List<TopicReply> topicReplyList) {
        this.topicReplyList = topicReplyList;
    }

    public void setTopicStatus(String topicStatus) {
        this.topicStatus = topicStatus;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setTopicTop(String topicTop) {
        this.topicTop = topicTop;
    }

    public void setTopicUserimg(String topicUserimg) {
        this.topicUserimg = topicUserimg;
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

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    /**
     * Builds a one-line debug string from most fields; pageViews, forumFlag, isReport, addTime,
     * diffTime, abstractText, abstractImg, tid, uid, topicStatus, userNickName and userAvatar are
     * not included, so they never appear in this output. Both lists print through their elements'
     * own toString.
     */
    @Override
    public String toString() {
        return "TopicItem [id=" + id + ", topicId=" + topicId + ", userCode="
                + userCode + ", lngGaode=" + lngGaode + ", latGaode="
                + latGaode + ", gaodeAddress=" + gaodeAddress
                + ", topicTitle=" + topicTitle + ", topicContent="
                + topicContent + ", likeNum=" + likeNum + ", commentCount="
                + commentCount + ", maxLat=" + maxLat + ", minLat=" + minLat
                + ", minLng=" + minLng + ", maxLng=" + maxLng + ", topicTop="
                + topicTop + ", startIndex=" + startIndex + ", endIndex="
                + endIndex + ", currentPage=" + currentPage + ", pages="
                + pages + ", topTag=" + topTag + ", forumTag=" + forumTag
                + ", forumId=" + forumId + ", forumImage=" + forumImage
                + ", forumName=" + forumName + ", topicUserimg="
                + topicUserimg + ", imageList=" + imageList
                + ", topicReplyList=" + topicReplyList + ", recommend="
                + recommend + "]";
    }



}
