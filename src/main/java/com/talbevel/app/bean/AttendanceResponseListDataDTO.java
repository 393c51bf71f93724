/*
 * Maps one attendance row from the server response, reading numeric ids, flags and times into
 * boxed Integer fields and codes plus location into Strings. A missing key or JSON null leaves an
 * Integer null, so callers must null-check before unboxing. A number outside int range or with a
 * fractional part makes Gson fail the whole parse.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceResponseListDataDTO {

    /**
     * course_id, group_id, teacher_id and student_id are numbers here but Strings in
     * AttendanceDetailDTO and AttendanceTeacherDTO, so moving ids between these types needs String
     * conversion.
     */
    @SerializedName("course_id")
    @Expose
    private Integer courseId;
    @SerializedName("group_id")
    @Expose
    private Integer groupId;
    @SerializedName("teacher_id")
    @Expose
    private Integer teacherId;
    @SerializedName("student_id")
    @Expose
    private Integer studentId;
    @SerializedName("attendance_status")
    @Expose
    private Integer attendanceStatus;
    /**
     * attendanceCode and securityCode stay Strings, so leading zeros or letters in a code survive
     * the parse.
     */
    @SerializedName("attendance_code")
    @Expose
    private String attendanceCode;
    @SerializedName("security_code")
    @Expose
    private String securityCode;
    @SerializedName("attendance_type")
    @Expose
    private Integer attendanceType;
    /**
     * attendance_date, attendance_modified_date and teacher_validation_date must be whole numbers
     * that fit in an int; this class does not fix their unit.
     */
    @SerializedName("attendance_date")
    @Expose
    private Integer attendanceDate;
    @SerializedName("attendance_modified_date")
    @Expose
    private Integer attendanceModifiedDate;
    /**
     * Held as an Integer, so the server must send a number; a JSON true or false here makes Gson's
     * parse fail.
     */
    @SerializedName("is_validated_by_teacher")
    @Expose
    private Integer isValidatedByTeacher;
    @SerializedName("teacher_validation_date")
    @Expose
    private Integer teacherValidationDate;
    /**
     * Both coordinates arrive together in one string, and callers split it themselves.
     */
    @SerializedName("lat_long")
    @Expose
    private String latLong;
    /**
     * Unlike the other flags, is_deleted is a String, and its accessors keep the underscore name,
     * getIs_deleted.
     */
    @SerializedName("is_deleted")
    @Expose
    private String is_deleted;

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }



    public Integer getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(Integer attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public String getAttendanceCode() {
        return attendanceCode;
    }

    public void setAttendanceCode(String attendanceCode) {
        this.attendanceCode = attendanceCode;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public Integer getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(Integer attendanceType) {
        this.attendanceType = attendanceType;
    }

    public Integer getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(Integer attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public Integer getAttendanceModifiedDate() {
        return attendanceModifiedDate;
    }

    public void setAttendanceModifiedDate(Integer attendanceModifiedDate) {
        this.attendanceModifiedDate = attendanceModifiedDate;
    }

    public Integer getIsValidatedByTeacher() {
        return isValidatedByTeacher;
    }

    public void setIsValidatedByTeacher(Integer isValidatedByTeacher) {
        this.isValidatedByTeacher = isValidatedByTeacher;
    }

    public Integer getTeacherValidationDate() {
        return teacherValidationDate;
    }

    public void setTeacherValidationDate(Integer teacherValidationDate) {
        this.teacherValidationDate = teacherValidationDate;
    }

    public String getLatLong() {
        return latLong;
    }

    public void setLatLong(String latLong) {
        this.latLong = latLong;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }
}
