/*
 * Describes one province with its names, pinyin, phone code and a sort letter, plus the list of
 * its cities held as CarItem entries.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

import java.util.List;

/**
 * 省份及所属城市信息对象
 */
public class ProvinceList extends BaseModel {

	private static final long serialVersionUID = -1971558208493576743L;
	/**
	 * The setter keeps the given list reference, so edits to it elsewhere are visible here; the
	 * getter returns null when no cities were set.
	 */
	private List<CarItem> city;
	private String fullName;
	private String phone_code;
	private String provinceName;
	private String provincePinyin;
	private String shortName;
	/**
	 * Plain text with no ordering logic here; any grouping or sorting of provinces is done by
	 * callers comparing these strings.
	 */
	private String sortLetters;
	public List<CarItem> getCity() {
		return city;
	}
	public String getFullName() {
		return fullName;
	}
	public String getPhone_code() {
		return phone_code;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public String getProvincePinyin() {
		return provincePinyin;
	}
	public String getShortName() {
		return shortName;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setCity(List<CarItem> city) {
		this.city = city;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public void setPhone_code(String phone_code) {
		this.phone_code = phone_code;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public void setProvincePinyin(String provincePinyin) {
		this.provincePinyin = provincePinyin;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	



}
