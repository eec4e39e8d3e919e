/*
 * Describes one traffic violation record: fine and late fine, reason, agency, code, archive,
 * penalty points, location and time, plus a remit note. All values are strings, so money and point
 * amounts are neither parsed nor summed here.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseModel;

public class CarViolation extends BaseModel {
	private static final long serialVersionUID = 7318859616011218923L;
	private String fine;
	private String reason;
	private String agency;
	private String info;
	/**
	 * Kept separate from fine; this class never adds the two.
	 */
	private String lateFine;
	private String code;
	private String archive;
	/**
	 * 0扣3分 1扣6分
	 */
	private String penaltyPoint;
	private String location;
	private String locationName;
	private String time;
	/**
	 * The only snake_case field here; its accessors keep the underscore, as getRemit_note and
	 * setRemit_note.
	 */
	private String remit_note;

	public String getAgency() {
		return agency;
	}

	public String getArchive() {
		return archive;
	}

	public String getCode() {
		return code;
	}

	public String getFine() {
		return fine;
	}

	public String getInfo() {
		return info;
	}

	public String getLateFine() {
		return lateFine;
	}

	public String getLocation() {
		return location;
	}

	public String getLocationName() {
		return locationName;
	}

	/**
	 * Returns the raw code string, and mapping it to a point deduction is left to callers. Values
	 * other than the two listed in the field comment pass through unchanged.
	 */
	public String getPenaltyPoint() {
		return penaltyPoint;
	}

	public String getReason() {
		return reason;
	}

	public String getRemit_note() {
		return remit_note;
	}

	public String getTime() {
		return time;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public void setArchive(String archive) {
		this.archive = archive;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFine(String fine) {
		this.fine = fine;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setLateFine(String lateFine) {
		this.lateFine = lateFine;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setPenaltyPoint(String penaltyPoint) {
		this.penaltyPoint = penaltyPoint;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRemit_note(String remit_note) {
		this.remit_note = remit_note;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
