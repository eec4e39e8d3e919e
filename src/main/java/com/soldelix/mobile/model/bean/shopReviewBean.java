/*
 * Stores one review: the service and order it belongs to, a numeric grade, text, date, a review
 * flag, and the reviewer's image and nickname. It extends BaseModel and only stores values.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

/**
 * 功能：用于储存点评信息内容
 */
public class shopReviewBean extends BaseModel {

    private static final long serialVersionUID = 1L;
    private String serviceCode;
    /**
     * grade is an int, so a missing grade reads as 0, and no range is enforced here.
     */
    private int grade;
    private String content;
    private String createDate;
    private String orderCode;
    private String reviewFlag;
    private String userImg;
    private String userNickName;

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getGrade() {
        return grade;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getReviewFlag() {
        return reviewFlag;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setReviewFlag(String reviewFlag) {
        this.reviewFlag = reviewFlag;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    /**
     * Prints service code, content, review flag, order code, grade and date; userImg and
     * userNickName are not part of the string.
     */
    @Override
    public String toString() {
        return "shopReviewBean [serviceCode=" + serviceCode + ", content="
                + content + ", reviewFlag=" + reviewFlag + ", orderCode="
                + orderCode + ", grade=" + grade + ", createDate="
                + createDate + "]";
    }


}
