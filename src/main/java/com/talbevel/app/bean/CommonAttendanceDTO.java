/*
 * Holds one attendance record as Gson maps it from JSON, with each annotated field taking the
 * value of the key named in its @SerializedName. The attendance entry itself (student, group,
 * course, security code, time, status, location, sync, validation and deletion flags, teacher)
 * shares the object with participant details (id, username, course id, names). It also has two
 * unannotated fields, userType and isSelected. Getters and setters only read and write these
 * fields. Nothing here validates, converts or links one value to another.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class CommonAttendanceDTO {

    /**
     * The class has only the implicit no-argument constructor. So when a key is missing from the
     * JSON, Gson leaves the field at its Java default: null for strings, 0 for ints and false for
     * booleans.
     */
    @SerializedName("student_id")
    private String student_id;
    @SerializedName("role")
    private String role;
    @SerializedName("group_server_id")
    private String group_server_id;
    @SerializedName("course_server_id")
    private String course_server_id;
    @SerializedName("security_code")
    private String security_code;
    @SerializedName("attendance_time")
    private String attendance_time;
    /**
     * Stored as a raw int with no mapping of numbers to meanings here, so any value the JSON holds
     * passes through, and a missing key reads as 0.
     */
    @SerializedName("attendance_status")
    private int attendance_status;
    /**
     * Kept as one string exactly as received; nothing here splits it into separate coordinates.
     */
    @SerializedName("lat_lng")
    private String lat_lng;
    /**
     * is_remote, is_sync, is_validated and is_deleted are ints rather than booleans, so they carry
     * whatever number the server sends. A missing key reads as 0.
     */
    @SerializedName("is_remote")
    private int is_remote;
    @SerializedName("is_sync")
    private int is_sync;
    @SerializedName("modified_time")
    private String modified_time;
    @SerializedName("is_validated")
    private int is_validated;
    @SerializedName("is_deleted")
    private int is_deleted;

    @SerializedName("teacher_id")
    private String teacher_id;

    /**
     * Unlike the int flags, this is a real boolean, and its getter is named getMark_by_teacher
     * rather than isMark_by_teacher.
     */
    @SerializedName("mark_by_teacher")
    private boolean mark_by_teacher;

    @SerializedName("created_date")
    private String created_date;



    /**
     * The JSON key "id" lands here, not in student_id, so one record can hold a participant id and
     * a student id that differ.
     */
    @SerializedName("id")
    private String participantId;
    @SerializedName("username")
    private String username;
    /**
     * Filled only from the "courseid" key and kept apart from course_server_id. The two are never
     * copied into each other here.
     */
    @SerializedName("courseid")
    private String courseId;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;


    @SerializedName("attendance_code")
    private String attendance_code;

    /**
     * A separate key from modified_time; each field is filled only from its own key.
     */
    @SerializedName("attendance_modified_time")
    private String attendance_modified_time;


    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGroup_server_id() {
        return group_server_id;
    }

    public void setGroup_server_id(String group_server_id) {
        this.group_server_id = group_server_id;
    }

    public String getCourse_server_id() {
        return course_server_id;
    }

    public void setCourse_server_id(String course_server_id) {
        this.course_server_id = course_server_id;
    }

    public String getSecurity_code() {
        return security_code;
    }

    public void setSecurity_code(String security_code) {
        this.security_code = security_code;
    }

    public String getAttendance_time() {
        return attendance_time;
    }

    public void setAttendance_time(String attendance_time) {
        this.attendance_time = attendance_time;
    }

    public int getAttendance_status() {
        return attendance_status;
    }

    public void setAttendance_status(int attendance_status) {
        this.attendance_status = attendance_status;
    }

    public String getLat_lng() {
        return lat_lng;
    }

    public void setLat_lng(String lat_lng) {
        this.lat_lng = lat_lng;
    }

    public int getIs_remote() {
        return is_remote;
    }

    public void setIs_remote(int is_remote) {
        this.is_remote = is_remote;
    }

    public int getIs_sync() {
        return is_sync;
    }

    public void setIs_sync(int is_sync) {
        this.is_sync = is_sync;
    }

    public String getModified_time() {
        return modified_time;
    }

    public void setModified_time(String modified_time) {
        this.modified_time = modified_time;
    }

    public int getIs_validated() {
        return is_validated;
    }

    public void setIs_validated(int is_validated) {
        this.is_validated = is_validated;
    }

    private String userType;
    private boolean isSelected;

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAttendance_code() {
        return attendance_code;
    }

    public void setAttendance_code(String attendance_code) {
        this.attendance_code = attendance_code;
    }

    public String getAttendance_modified_time() {
        return attendance_modified_time;
    }

    public void setAttendance_modified_time(String attendance_modified_time) {
        this.attendance_modified_time = attendance_modified_time;
    }



    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public boolean getMark_by_teacher() {
        return mark_by_teacher;
    }

    public void setMark_by_teacher(boolean mark_by_teacher) {
        this.mark_by_teacher = mark_by_teacher;
    }


    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

}
