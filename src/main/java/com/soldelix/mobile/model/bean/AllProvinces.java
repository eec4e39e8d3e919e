/*
 * Describes one province-level region in two forms: a snake_case block of region fields plus sort
 * letters, and a camelCase block holding id, code, name, parent and three lists. The lists nest
 * AllCity entries under suns and city, and InsurCompany entries under company, giving a
 * province-to-city tree. As in AllCity, each spelling of a field is separate storage, so region_id
 * and regionId, or region_pinyin and regionPinyin, can disagree. Readers must match the spelling
 * the writer used.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

import java.util.List;

public class AllProvinces extends BaseModel {
	
	private static final long serialVersionUID = 2884020280936631961L;
	/**
	 * 城市部分
	 */
	private String region_name;
	private String region_pinyin;
	/**
	 * Camel-case twin of region_pinyin, kept in a separate field with its own accessors.
	 */
	private String regionPinyin;
	private String phone_code;
	private String region_flag;
	private String region_id;
	private String region_code;
	private String region_sort;
	private String parent_id;
	private String plate_prefix;
	/**
	 * Stored as given; nothing here derives it from region_pinyin or regionPinyin, so whoever
	 * fills the object must set it.
	 */
	private String sortLetters;

	/**
	 * 汽车保险公司部分
	 */
	private String regionCode;
	private String regionName;
	private String regionId;
	private String parentId;
	/**
	 * suns and city are two independent lists of the same element type, and each setter stores the
	 * caller's list reference. Filling one does not fill the other, which stays null until set.
	 */
	private List<AllCity> suns;
	private List<InsurCompany> company;
	private List<AllCity> city;

	public List<AllCity> getCity() {
		return city;
	}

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

	public String getRegionPinyin() {
		return regionPinyin;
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

	public String getSortLetters() {
		return sortLetters;
	}

	public List<AllCity> getSuns() {
		return suns;
	}

	public void setCity(List<AllCity> city) {
		this.city = city;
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

	public void setRegionPinyin(String regionPinyin) {
		this.regionPinyin = regionPinyin;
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

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setSuns(List<AllCity> suns) {
		this.suns = suns;
	}
}
