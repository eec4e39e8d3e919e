/*
 * Describes one city-level region, optionally with a list of insurance companies. It carries two
 * parallel sets of region fields, one in camelCase and one in snake_case, each with its own getter
 * and setter. The two sets share no storage: writing regionId leaves region_id untouched and the
 * reverse, so code reading a value must use the same spelling that was filled. Every value is a
 * string except the company list.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

import java.util.List;

public class AllCity extends BaseModel {

	private static final long serialVersionUID = -8282410991272329432L;
	/*******************************************************
	 * 城市部分
	 ******************************************************/
	private String regionCode;
	private String parentId;
	private String regionName;
	private String regionId;
	/**
	 * The setter stores the caller's list reference as is, so later changes to that list show
	 * through getCompany; null is accepted and returned unchanged.
	 */
	private List<InsurCompany> company;

	/**
	 * These are the snake_case counterparts of the fields above, filled and read on their own. The
	 * pinyin, phone code, flag, sort and plate prefix entries exist only in this spelling.
	 */
	private String region_code;
	private String region_name;
	private String region_id;
	private String region_sort;
	private String parent_id;
	private String region_pinyin;
	private String phone_code;
	private String region_flag;
	private String plate_prefix;

	public List<InsurCompany> getCompany() {
		return company;
	}

	public String getParentId() {
		return parentId;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getPhone_code() {
		return phone_code;
	}

	public String getPlate_prefix() {
		return plate_prefix;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String getRegionId() {
		return regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getRegion_code() {
		return region_code;
	}

	public String getRegion_flag() {
		return region_flag;
	}

	public String getRegion_id() {
		return region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public String getRegion_pinyin() {
		return region_pinyin;
	}

	public String getRegion_sort() {
		return region_sort;
	}

	public void setCompany(List<InsurCompany> company) {
		this.company = company;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public void setPhone_code(String phone_code) {
		this.phone_code = phone_code;
	}

	public void setPlate_prefix(String plate_prefix) {
		this.plate_prefix = plate_prefix;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}

	public void setRegion_flag(String region_flag) {
		this.region_flag = region_flag;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public void setRegion_pinyin(String region_pinyin) {
		this.region_pinyin = region_pinyin;
	}

	public void setRegion_sort(String region_sort) {
		this.region_sort = region_sort;
	}
}
