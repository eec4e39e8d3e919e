/*
 * Plain serializable data holder of ten String properties with getters and setters and no other
 * logic. Unlike most neighbouring types, it implements Serializable directly rather than extending
 * a base model, so it carries no inherited fields.
 */
package com.soldelix.mobile.model.bean;

import java.io.Serializable;

/**
 * 收货地址实体类
 * 
 */
public class ExchangeAddressEntity implements Serializable {
	/**
	 * Pins the serialization stream version; changing it makes previously serialized instances
	 * fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String addressId;
	/**
	 * completeAddress and contactAddress are separate fields; nothing here builds one from the
	 * other, so whoever sets them must keep them consistent.
	 */
	private String completeAddress;
	private String contactAddress;
	/**
	 * City and province codes are independent Strings, with no check that the city belongs to the
	 * province.
	 */
	private String contactCityCode;
	private String contactMobile;
	private String contactName;
	private String contactProvinceCode;
	/**
	 * Stored as a String, so deciding whether this is the default entry is a text comparison done
	 * by callers; null means unset.
	 */
	private String isDefault;
	private String pcName;
	/**
	 * Kept as text, which preserves leading zeros that a numeric type would drop.
	 */
	private String zip;

	public String getAddressId() {
		return addressId;
	}
	public String getCompleteAddress() {
		return completeAddress;
	}
	public String getContactAddress() {
		return contactAddress;
	}
	public String getContactCityCode() {
		return contactCityCode;
	}
	public String getContactMobile() {
		return contactMobile;
	}
	public String getContactName() {
		return contactName;
	}
	public String getContactProvinceCode() {
		return contactProvinceCode;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public String getPcName() {
		return pcName;
	}
	public String getZip() {
		return zip;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public void setCompleteAddress(String completeAddress) {
		this.completeAddress = completeAddress;
	}
	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}
	public void setContactCityCode(String contactCityCode) {
		this.contactCityCode = contactCityCode;
	}
	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public void setContactProvinceCode(String contactProvinceCode) {
		this.contactProvinceCode = contactProvinceCode;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public void setPcName(String pcName) {
		this.pcName = pcName;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}

}
