/*
 * Holds a teacher's attendance details for a course. Gson fills the user id, course id, date and
 * open times, and the Wi-Fi BSSID list from the JSON, while status, checksums, a single BSSID and
 * the attendance status are set by callers. It implements Serializable so an instance can be
 * passed or stored through Java serialization.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetTeacherAttendanceDetailDto implements Serializable {
	
	/**
	 * The capitalised field is still reached through getStatus and setStatus.
	 */
	private String Status;
	
	private String serverDataLocalChecksum;
	
	private String serverchecksum;

	@SerializedName("teacher_user_id")
	private String teacher_user_id;

	@SerializedName("courseid")
	private String courseid;

	@SerializedName("attendance_datetime")
	private String attendance_datetime;

	@SerializedName("attendance_opentime")
	private String attendance_opentime;

	/**
	 * The list arrives as one String. Splitting it into individual BSSIDs, or comparing it with
	 * wifi_bssid, is left to the caller.
	 */
	@SerializedName("wifi_bssid_list")
	private String wifi_bssid_list;
	
	private String wifi_bssid;

	/**
	 * The field has no access modifier, so other classes in this package can read or write it
	 * directly without the setter.
	 */
	String attendance_status;
	public String getAttendance_status() {
		return attendance_status;
	}
	public void setAttendance_status(String attendance_status) {
		this.attendance_status = attendance_status;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}
	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}
	public String getServerchecksum() {
		return serverchecksum;
	}
	public void setServerchecksum(String serverchecksum) {
		this.serverchecksum = serverchecksum;
	}
	public String getTeacher_user_id() {
		return teacher_user_id;
	}
	public void setTeacher_user_id(String teacher_user_id) {
		this.teacher_user_id = teacher_user_id;
	}
	public String getCourseid() {
		return courseid;
	}
	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}
	public String getAttendance_datetime() {
		return attendance_datetime;
	}
	public void setAttendance_datetime(String attendance_datetime) {
		this.attendance_datetime = attendance_datetime;
	}
	public String getAttendance_opentime() {
		return attendance_opentime;
	}
	public void setAttendance_opentime(String attendance_opentime) {
		this.attendance_opentime = attendance_opentime;
	}
	public String getWifi_bssid_list() {
		return wifi_bssid_list;
	}
	public void setWifi_bssid_list(String wifi_bssid_list) {
		this.wifi_bssid_list = wifi_bssid_list;
	}
	public String getWifi_bssid() {
		return wifi_bssid;
	}
	public void setWifi_bssid(String wifi_bssid) {
		this.wifi_bssid = wifi_bssid;
	}
	

}
