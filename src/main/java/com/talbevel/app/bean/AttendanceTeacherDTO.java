/*
 * Holds one student's attendance entry in the teacher's view. Annotated fields come from the JSON
 * keys in @SerializedName, and the rest carry app-side state such as sync status, contact details,
 * a change flag and an end time. Every value except the flag is a raw String, so nothing is parsed
 * or validated here.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class AttendanceTeacherDTO {

@SerializedName("attendanceId")
private String attendanceId;

@SerializedName("courseid")
private String courseid;

/**
 * The key student_userid binds to studentUserid; AttendanceDetailDTO has a field with the same
 * name but no annotation, so only here does this key fill it.
 */
@SerializedName("student_userid")
private String studentUserid;

@SerializedName("attendance_status")
private String attendanceStatus;

@SerializedName("attendance_opentime")
private String attendanceOpenTime;

/**
 * Keys here are attendance_date and last_timestamp, whereas AttendanceDetailDTO reads
 * attendance_datetime and lasttimestamp, so the same JSON object does not fill both types alike.
 */
@SerializedName("attendance_date")
private String attendanceDate;

@SerializedName("reason")
private String reason;

@SerializedName("student_wifi_id")
private String studentWifiId;

@SerializedName("last_timestamp")
private String lastTimeStamp;

@SerializedName("status")
private String status;

@SerializedName("message")
private String message;

/**
 * The fields from here down have no annotation, so Gson matches them only by exact field name, and
 * otherwise they keep their defaults until a setter runs.
 */
private String updateStatus;

private String syncStatus;

private String userName;

private String email;

/**
 * A primitive boolean starts false and stays false when the JSON has no matching key, so a fresh
 * object reads as unchanged.
 */
private boolean studentAttendanceChanged;

private String wifiString;

private String attendanceEndTime;

public String getAttendanceId() {
    return attendanceId;
}

public void setAttendanceId(String attendanceId) {
    this.attendanceId = attendanceId;
}

public String getCourseid() {
    return courseid;
}

public void setCourseid(String courseid) {
    this.courseid = courseid;
}

public String getStudentUserid() {
    return studentUserid;
}

public void setStudentUserid(String studentUserid) {
    this.studentUserid = studentUserid;
}

public String getReason() {
    return reason;
}

public void setReason(String reason) {
    this.reason = reason;
}

public String getAttendanceStatus() {
    return attendanceStatus;
}

public void setAttendanceStatus(String attendanceStatus) {
    this.attendanceStatus = attendanceStatus;
}

public String getAttendanceOpenTime() {
    return attendanceOpenTime;
}

public void setAttendanceOpenTime(String attendanceOpenTime) {
    this.attendanceOpenTime = attendanceOpenTime;
}

public String getAttendanceDate() {
    return attendanceDate;
}

public void setAttendanceDate(String attendanceDate) {
    this.attendanceDate = attendanceDate;
}

public String getStudentWifiId() {
    return studentWifiId;
}

public void setStudentWifiId(String studentWifiId) {
    this.studentWifiId = studentWifiId;
}

public String getLastTimeStamp() {
    return lastTimeStamp;
}

public void setLastTimeStamp(String lastTimeStamp) {
    this.lastTimeStamp = lastTimeStamp;
}

public String getStatus() {
    return status;
}

public void setStatus(String status) {
    this.status = status;
}

public String getMessage() {
    return message;
}

public void setMessage(String message) {
    this.message = message;
}

public String getUpdateStatus() {
    return updateStatus;
}

public void setUpdateStatus(String updateStatus) {
    this.updateStatus = updateStatus;
}

public String getSyncStatus() {
    return syncStatus;
}

public void setSyncStatus(String syncStatus) {
    this.syncStatus = syncStatus;
}

public String getUserName() {
    return userName;
}

public void setUserName(String userName) {
    this.userName = userName;
}

public String getEmail() {
    return email;
}

public void setEmail(String email) {
    this.email = email;
}

/**
 * The boolean getter uses the is prefix, so code that finds properties by name sees
 * studentAttendanceChanged through isStudentAttendanceChanged.
 */
public boolean isStudentAttendanceChanged() {
    return studentAttendanceChanged;
}

public void setStudentAttendanceChanged(boolean studentAttendanceChanged) {
    this.studentAttendanceChanged = studentAttendanceChanged;
}

public String getWifiString() {
    return wifiString;
}

public void setWifiString(String wifiString) {
    this.wifiString = wifiString;
}

public String getAttendanceEndTime() {
    return attendanceEndTime;
}

public void setAttendanceEndTime(String attendanceEndTime) {
    this.attendanceEndTime = attendanceEndTime;
}

}
