/*
 * Read-only holder with no setters, so every value comes from the JSON keys named in the
 * annotations. A key absent from the answer stays null.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One open attendance of the open attendance answer, under "data".
 */
public class OpenAttendanceDTO {

	/**
	 * Java names use camel case, such as attendanceId, while the keys are all lower case; the
	 * annotations carry the link.
	 */
	@SerializedName("attendanceid")
	private String attendanceId;
	@SerializedName("userid")
	private String userid;
	@SerializedName("courseid")
	private String courseid;
	/**
	 * Times, dates, the sync status and the wifi id are all kept as the raw strings of the answer,
	 * unparsed.
	 */
	@SerializedName("attendanceopentime")
	private String attendanceOpenTime;
	@SerializedName("attendancedate")
	private String attendanceDate;
	@SerializedName("syncstatus")
	private String syncStatus;
	@SerializedName("wifiid")
	private String wifiId;

	public String getAttendanceId() {
		return attendanceId;
	}

	public String getUserid() {
		return userid;
	}

	public String getCourseid() {
		return courseid;
	}

	public String getAttendanceOpenTime() {
		return attendanceOpenTime;
	}

	public String getAttendanceDate() {
		return attendanceDate;
	}

	public String getSyncStatus() {
		return syncStatus;
	}

	public String getWifiId() {
		return wifiId;
	}
}
