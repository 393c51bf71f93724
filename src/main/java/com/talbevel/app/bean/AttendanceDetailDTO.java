/*
 * Carries one student-side attendance record. It combines fields Gson fills from the JSON keys in
 * @SerializedName with fields the app sets itself through setters, such as sync state, user
 * details and the Wi-Fi string. Every scalar is a String, so statuses, times and ids are never
 * parsed here, and a missing key leaves null. The record can nest AttendanceTeacherDTO entries in
 * studentDTOArrayList, which are separate objects with their own keys.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendanceDetailDTO {

@SerializedName("attendanceId")
private String attendanceId;
@SerializedName("status")
private String status;
@SerializedName("message")
private String message;
/**
 * The key is all lowercase courseid; Gson matching is case-sensitive, so a courseId key would
 * leave this null.
 */
@SerializedName("courseid")
private String courseid;
/**
 * courseName and teacherName carry no annotation, so they bind only to JSON keys with these exact
 * names or through their setters.
 */
private String courseName;
private String teacherName;
@SerializedName("teacher_user_id")
private String teacherUserId;
@SerializedName("attendance_status")
private String attendanceStatus;
@SerializedName("attendance_opentime")
private String attendanceOpenTime;
/**
 * Read from attendance_datetime, whereas AttendanceTeacherDTO reads attendance_date, so code that
 * copies between the two types has to map the value across with setters.
 */
@SerializedName("attendance_datetime")
private String attendanceDate;
@SerializedName("reason")
private String reason;
/**
 * Not annotated, so Gson fills it only from a studentDTOArrayList key; the getter returns the
 * stored list itself, so changes made through it show up in this record.
 */
private ArrayList<AttendanceTeacherDTO> studentDTOArrayList;
/**
 * The JSON key wifi_id maps to studentWifiId, which is separate from teacherWifiString; that field
 * is set only by name or by setter.
 */
@SerializedName("wifi_id")
private String studentWifiId;
/**
 * The key lasttimestamp has no underscore, unlike last_timestamp in AttendanceTeacherDTO.
 */
@SerializedName("lasttimestamp")
private String lastTimeStamp;

    /**
     * This field and the ones below it are app-side state with no annotation; Gson fills them only
     * when a JSON key equals the field name, and otherwise they stay null until set.
     */
    private String jsonStringStudentDetail;
    private String updateStatus;
    private String syncStatus;
    private String userName;
    private String emailId;
    private String teacherWifiString;
    private String studentUserid;
    private String multipleStudentId;
    /**
     * The explicit null initializer matches the default a String field gets anyway, so it changes
     * nothing.
     */
    private String dateIdentifier = null;

    public String getDateIdentifier() {
        return dateIdentifier;
    }

    public void setDateIdentifier(String dateIdentifier) {
        this.dateIdentifier = dateIdentifier;
    }



    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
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

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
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

    public String getJsonStringStudentDetail() {
        return jsonStringStudentDetail;
    }

    public void setJsonStringStudentDetail(String jsonStringStudentDetail) {
        this.jsonStringStudentDetail = jsonStringStudentDetail;
    }

    public String getTeacherUserId() {
        return teacherUserId;
    }

    public void setTeacherUserId(String teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public String getTeacherWifiString() {
        return teacherWifiString;
    }

    public void setTeacherWifiString(String teacherWifiString) {
        this.teacherWifiString = teacherWifiString;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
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

    public ArrayList<AttendanceTeacherDTO> getStudentDTOArrayList() {
        return studentDTOArrayList;
    }

    public void setStudentDTOArrayList(ArrayList<AttendanceTeacherDTO> studentDTOArrayList) {
        this.studentDTOArrayList = studentDTOArrayList;
    }

    public String getMultipleStudentId() {
        return multipleStudentId;
    }

    public void setMultipleStudentId(String multipleStudentId) {
        this.multipleStudentId = multipleStudentId;
    }
}
