/*
 * Mutable record on top of BaseResponse with twenty String properties and a list of ImageItem
 * entries, each reached through an unchecked getter and setter. Counts, cost, dates and flags are
 * all kept as text, so numeric or date handling falls to the caller. Nothing is derived or
 * validated, and every field stays null until set.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

import java.util.List;

public class EventListItem extends BaseResponse {

	/**
	 * Serialization version; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = -1332036272824647113L;
	
	private String addDate;
	private String address;
	/**
	 * addressRegionId and destRegionId sit beside the free-text address and destination; nothing
	 * here keeps an id and its text in step.
	 */
	private String addressRegionId;
	/**
	 * applyCount, eventCount and likeNum are Strings, so bumping one means parse, add and store
	 * back, for example "4" becomes "5". A null or non-numeric value makes that parse fail.
	 */
	private String applyCount;
	private String cost;
	private String destRegionId;
	private String destination;
	private String eventContent;
	private String eventCount;
	private String eventDate;
	/**
	 * Flag held as text; callers compare strings and should allow for null.
	 */
	private String eventFlag;
	private String eventId;
	private String eventTitle;
	private String eventType;
	private String likeNum;
	private String recommend;
	private String userCode;
	private String userImg;
	private String userName;
	private String userNickName;
	
	/**
	 * List reference stored as given and returned as is. It is null until set, and edits made
	 * through the returned list show up in this object.
	 */
	private List<ImageItem> imageList;
	
	public String getAddDate() {
		return addDate;
	}
	public String getAddress() {
		return address;
	}
	public String getAddressRegionId() {
		return addressRegionId;
	}
	public String getApplyCount() {
		return applyCount;
	}
	public String getCost() {
		return cost;
	}
	public String getDestRegionId() {
		return destRegionId;
	}
	public String getDestination() {
		return destination;
	}
	public String getEventContent() {
		return eventContent;
	}
	public String getEventCount() {
		return eventCount;
	}
	public String getEventDate() {
		return eventDate;
	}
	public String getEventFlag() {
		return eventFlag;
	}
	public String getEventId() {
		return eventId;
	}
	public String getEventTitle() {
		return eventTitle;
	}
	public String getEventType() {
		return eventType;
	}
	public List<ImageItem> getImageList() {
		return imageList;
	}
	public String getLikeNum() {
		return likeNum;
	}
	public String getRecommend() {
		return recommend;
	}
	public String getUserCode() {
		return userCode;
	}
	public String getUserImg() {
		return userImg;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAddressRegionId(String addressRegionId) {
		this.addressRegionId = addressRegionId;
	}
	public void setApplyCount(String applyCount) {
		this.applyCount = applyCount;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public void setDestRegionId(String destRegionId) {
		this.destRegionId = destRegionId;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public void setEventContent(String eventContent) {
		this.eventContent = eventContent;
	}
	public void setEventCount(String eventCount) {
		this.eventCount = eventCount;
	}
	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}
	public void setEventFlag(String eventFlag) {
		this.eventFlag = eventFlag;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	/**
	 * Swaps in the new reference; a list handed out earlier is no longer connected to this item.
	 */
	public void setImageList(List<ImageItem> imageList) {
		this.imageList = imageList;
	}
	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

}
