/*
 * Holds the summary of one YiYuanBao activity for a list: its id, goods image, name and number,
 * copies taken and total, and progress. It extends BaseModel, keeps every value as a String and
 * has no logic beyond getters and setters.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class YiYuanBaoBean extends BaseModel{

    private static final long serialVersionUID = -9047398006556575666L;
    private String actId;//一元夺宝活动编号
    private String goodsImage;// 产品图片
    private String goodsName;// 商品名称
    private String goodsSn;// 商品编号
    /**
     * The three progress values are independent strings. The class does not derive pct from
     * actDealCopy and actTotalCopy, so set all three from the same source.
     */
    private String actDealCopy;//  已交易份数
    private String actTotalCopy;// 总份数
    private String pct;// 进度
    public String getActDealCopy() {
        return actDealCopy;
    }
    public String getActId() {
        return actId;
    }
    public String getActTotalCopy() {
        return actTotalCopy;
    }
    public String getGoodsImage() {
        return goodsImage;
    }
    public String getGoodsName() {
        return goodsName;
    }
    public String getGoodsSn() {
        return goodsSn;
    }
    public String getPct() {
        return pct;
    }
    public void setActDealCopy(String actDealCopy) {
        this.actDealCopy = actDealCopy;
    }
    public void setActId(String actId) {
        this.actId = actId;
    }
    public void setActTotalCopy(String actTotalCopy) {
        this.actTotalCopy = actTotalCopy;
    }
    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }
    public void setPct(String pct) {
        this.pct = pct;
    }
}
