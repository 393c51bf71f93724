/*
 * Plain holder linking one user to one course, with completion, grade, enrolment start and end,
 * and a modified timestamp. With no annotations, its fields are filled only through setters. All
 * values are Strings, so dates and grades need parsing before any comparison.
 */
package com.talbevel.app.bean;

public class CourseUserDetailDTO {
    /**
     * The course and user ids are independent strings; nothing ensures both are set before the
     * object is used.
     */
    private String courseId;
    private String userId;
    private String completion;
    private String grade;
    private String userCourseEnrolStartDate;
    private String userCourseEnrolEndDate;
    /**
     * Stored as text exactly as set; any ordering by time must parse it first.
     */
    private String modifiedTimestamp;


    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getUserCourseEnrolStartDate() {
        return userCourseEnrolStartDate;
    }

    public void setUserCourseEnrolStartDate(String userCourseEnrolStartDate) {
        this.userCourseEnrolStartDate = userCourseEnrolStartDate;
    }

    public String getUserCourseEnrolEndDate() {
        return userCourseEnrolEndDate;
    }

    public void setUserCourseEnrolEndDate(String userCourseEnrolEndDate) {
        this.userCourseEnrolEndDate = userCourseEnrolEndDate;
    }

    public String getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    public void setModifiedTimestamp(String modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
    }
}
