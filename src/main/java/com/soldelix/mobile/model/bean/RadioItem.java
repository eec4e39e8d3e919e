/*
 * Holds one rescue entry's display data: id, logo, full and short names, band, station name, a
 * note and separate rescue and claim phone numbers, all as Strings with plain getters and setters.
 * Field names use underscores, so the accessors are spelled getFull_name, setRescue_id and so on.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class RadioItem extends BaseModel {
	/**
	 * Fixed serialization version; altering it breaks deserialization of instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = -5824115961103332331L;
	private String rescue_id;
    private String logo;
    private String full_name;
    private String short_name;
    private String band;
    private String station_name;
    private String rescue_note;
    private String rescue_phone;
    private String claim_phone;
	public String getBand() {
		return band;
	}
	/**
	 * Rescue and claim phones are separate fields; each getter returns only its own value, with no
	 * fallback to the other when one is null.
	 */
	public String getClaim_phone() {
		return claim_phone;
	}
	public String getFull_name() {
		return full_name;
	}
	public String getLogo() {
		return logo;
	}
	public String getRescue_id() {
		return rescue_id;
	}
	public String getRescue_note() {
		return rescue_note;
	}
	public String getRescue_phone() {
		return rescue_phone;
	}
	public String getShort_name() {
		return short_name;
	}
	public String getStation_name() {
		return station_name;
	}
	public void setBand(String band) {
		this.band = band;
	}
	public void setClaim_phone(String claim_phone) {
		this.claim_phone = claim_phone;
	}
	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setRescue_id(String rescue_id) {
		this.rescue_id = rescue_id;
	}
	public void setRescue_note(String rescue_note) {
		this.rescue_note = rescue_note;
	}
	public void setRescue_phone(String rescue_phone) {
		this.rescue_phone = rescue_phone;
	}
	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}
	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}
}
