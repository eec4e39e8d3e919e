/*
 * Carries the detail view of one YiYuanBao activity: the goods shown, how many copies are taken
 * out of the total, progress, the draw result and the current user's own ticket numbers. It
 * extends BaseResponse and stores every value, counts included, as a String, or as a list of image
 * strings. Its lotteryStatus field comment says which group of fields gets filled, but the class
 * itself neither checks nor clears any field. goodsId and actStatus are declared at the end of the
 * class, and the accessors above can still use them.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

import java.util.List;

public class YiYuanBaoActDetailsBean extends BaseResponse{

    private static final long serialVersionUID = 2980439304361030908L;
    private String actId;//一元夺宝活动id
    /**
     * Copy counts are strings. For example, actDealCopy "30" and actTotalCopy "100" must both be
     * parsed before computing the share 30/100.
     */
    private String actDealCopy;//	int	本期参与份数
    private String actTotalCopy;//	int	本期总份数
    /**
     * The image list is held and returned by reference and may be null, so check it before
     * iterating.
     */
    private List<String> goodsShowImage;//	滚动图片
    private String goodsImage;//	string	缩略图
    private String userCode;//	string	中奖用户编号
    private String goodsName;//	string	商品名称
    private String goodsSn;//	string	商品货号
    private String lotteryNo;//	string	中奖号码
    /**
     * The accessors are named gettTimes and settTimes so the derived bean property name stays
     * tTimes. Renaming them can change how bean-based tools map the field.
     */
    private String tTimes;//	int	中奖用户参与本期次数
    private String lotteryTime;//	string	开奖时间
    private String userAvatar;//	string	中奖用户头像地址
    private String userNickname;//	string	中奖用户昵称
    private String addTime;//	string	活动开始时间
    /**
     * myTicketNo and ticketNo each hold several numbers in one comma-separated string, so split on
     * commas to get the individual numbers.
     */
    private String myTicketNo;//	string	我的开奖号码字串，如m01,m02
    private String myTicketTimes;//	int	我在本次活动中抽奖的次数：当前用户已经登录，才有该返回
    /**
     * Compare with "1".equals(getLotteryStatus()) to choose between the winner fields and the
     * participant list; a null status then counts as not drawn.
     */
    private String lotteryStatus;//	int	是否已开奖，0：否，1：是；如果该字段是1则会返回中奖信息：中奖用户及中奖人编号、次数、头像、开奖编号、幸运星群集等；如果是0，则显示参与列表
    private String ticketNo;//	string	开奖号码字串，如m01,m02
    private String pct;//	int	进度
    public String getActId() {
        return actId;
    }

    public String getActDealCopy() {
        return actDealCopy;
    }

    public String getActStatus() {
        return actStatus;
    }

    public String getActTotalCopy() {
        return actTotalCopy;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public List<String> getGoodsShowImage() {
        return goodsShowImage;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public String getLotteryNo() {
        return lotteryNo;
    }

    public String getLotteryStatus() {
        return lotteryStatus;
    }

    public String getLotteryTime() {
        return lotteryTime;
    }

    public String getMyTicketNo() {
        return myTicketNo;
    }

    public String getMyTicketTimes() {
        return myTicketTimes;
    }

    public String getPct() {
        return pct;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String gettTimes() {
        return tTimes;
    }

    public void setActDealCopy(String actDealCopy) {
        this.actDealCopy = actDealCopy;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setActStatus(String actStatus) {
        this.actStatus = actStatus;
    }

    public void setActTotalCopy(String actTotalCopy) {
        this.actTotalCopy = actTotalCopy;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsShowImage(List<String> goodsShowImage) {
        this.goodsShowImage = goodsShowImage;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public void setLotteryNo(String lotteryNo) {
        this.lotteryNo = lotteryNo;
    }

    public void setLotteryStatus(String lotteryStatus) {
        this.lotteryStatus = lotteryStatus;
    }

    public void setLotteryTime(String lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public void setMyTicketNo(String myTicketNo) {
        this.myTicketNo = myTicketNo;
    }

    public void setMyTicketTimes(String myTicketTimes) {
        this.myTicketTimes = myTicketTimes;
    }

    public void setPct(String pct) {
        this.pct = pct;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void settTimes(String tTimes) {
        this.tTimes = tTimes;
    }

    /**
     * These fields are declared after the accessors that use them; field position has no effect on
     * access in Java.
     */
    private String goodsId;//	int	商品编号
    private String actStatus;//	int	活动状态

}
