package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

import java.util.List;

/**
 * One insurance option shown for selection; several flags are ints rather than booleans, so their
 * meaning depends on the values the caller checks for.
 */
public class InsuranceListItem extends BaseResponse{

	private static final long serialVersionUID = -1332036272824647113L;
	private String coverageId;
	private String coverageName;
	/**
	 * The list of values is stored and returned by reference, and may be null if the response
	 * omits it.
	 */
	private List<String> coverageValues;
	private String inCommonUse;
	private String insuranceDescribe;
	/**
	 * insuranceHint, isEnabled and selected are ints that default to 0 until set, so an absent
	 * field reads the same as an explicit 0.
	 */
	private int insuranceHint;
	/**
	 * The rate is a string; any calculation must parse it and handle null or non-numeric text.
	 */
	private String insuranceRate;
	private int isEnabled;
	/**
	 * relyOnId holds another entry's id as a plain string; nothing here checks that the referenced
	 * entry exists.
	 */
	private String relyOnId;
	private String sdewId;
	private String sdewStatus;
	private String sdewStatusHint;
	private int selected;
	/**
	 * @return the coverageId
	 */
	public String getCoverageId() {
		return coverageId;
	}
	/**
	 * @return the coverageName
	 */
	public String getCoverageName() {
		return coverageName;
	}
	/**
	 * @return the coverageValues
	 */
	public List<String> getCoverageValues() {
		return coverageValues;
	}
	/**
	 * @return the inCommonUse
	 */
	public String getInCommonUse() {
		return inCommonUse;
	}
	/**
	 * @return the insuranceDescribe
	 */
	public String getInsuranceDescribe() {
		return insuranceDescribe;
	}
	/**
	 * @return the insuranceHint
	 */
	public int getInsuranceHint() {
		return insuranceHint;
	}
	/**
	 * @return the insuranceRate
	 */
	public String getInsuranceRate() {
		return insuranceRate;
	}
	/**
	 * @return the isEnabled
	 */
	public int getIsEnabled() {
		return isEnabled;
	}
	/**
	 * @return the relyOnId
	 */
	public String getRelyOnId() {
		return relyOnId;
	}
	/**
	 * @return the sdewId
	 */
	public String getSdewId() {
		return sdewId;
	}
	/**
	 * @return the sdewStatus
	 */
	public String getSdewStatus() {
		return sdewStatus;
	}
	/**
	 * @return the sdewStatusHint
	 */
	public String getSdewStatusHint() {
		return sdewStatusHint;
	}
	/**
	 * @return the selected
	 */
	public int getSelected() {
		return selected;
	}
	/**
	 * @param coverageId the coverageId to set
	 */
	public void setCoverageId(String coverageId) {
		this.coverageId = coverageId;
	}
	/**
	 * @param coverageName the coverageName to set
	 */
	public void setCoverageName(String coverageName) {
		this.coverageName = coverageName;
	}
	/**
	 * @param coverageValues the coverageValues to set
	 */
	public void setCoverageValues(List<String> coverageValues) {
		this.coverageValues = coverageValues;
	}
	/**
	 * @param inCommonUse the inCommonUse to set
	 */
	public void setInCommonUse(String inCommonUse) {
		this.inCommonUse = inCommonUse;
	}
	/**
	 * @param insuranceDescribe the insuranceDescribe to set
	 */
	public void setInsuranceDescribe(String insuranceDescribe) {
		this.insuranceDescribe = insuranceDescribe;
	}
	/**
	 * @param insuranceHint the insuranceHint to set
	 */
	public void setInsuranceHint(int insuranceHint) {
		this.insuranceHint = insuranceHint;
	}
	/**
	 * @param insuranceRate the insuranceRate to set
	 */
	public void setInsuranceRate(String insuranceRate) {
		this.insuranceRate = insuranceRate;
	}
	/**
	 * @param isEnabled the isEnabled to set
	 */
	public void setIsEnabled(int isEnabled) {
		this.isEnabled = isEnabled;
	}
	/**
	 * @param relyOnId the relyOnId to set
	 */
	public void setRelyOnId(String relyOnId) {
		this.relyOnId = relyOnId;
	}
	/**
	 * @param sdewId the sdewId to set
	 */
	public void setSdewId(String sdewId) {
		this.sdewId = sdewId;
	}
	/**
	 * @param sdewStatus the sdewStatus to set
	 */
	public void setSdewStatus(String sdewStatus) {
		this.sdewStatus = sdewStatus;
	}
	/**
	 * @param sdewStatusHint the sdewStatusHint to set
	 */
	public void setSdewStatusHint(String sdewStatusHint) {
		this.sdewStatusHint = sdewStatusHint;
	}
	/**
	 * @param selected the selected to set
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}
	
	
}
