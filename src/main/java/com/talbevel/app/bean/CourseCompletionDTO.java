/*
 * Holds a course id, a status and four quarter values, all as strings. There are no Gson
 * annotations, so any JSON mapping uses the field names as written.
 */
package com.talbevel.app.bean;

public class CourseCompletionDTO {
    private String status;
    private String courseId;
    /**
     * The four quarter values are stored exactly as given; nothing here parses them as numbers or
     * checks them against each other.
     */
    private String firstQuarter;
    private String secondQuarter;
    private String thirdQuarter;
    private String fourthQuarter;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getFirstQuarter() {
        return firstQuarter;
    }


    /**
     * The setters and getSecondQuater spell the word Quater, while the fields and the other
     * getters spell Quarter. Code that pairs accessors by property name therefore sees these as
     * separate properties.
     */
    public void setFirstQuater(String firstQuater) {
        this.firstQuarter = firstQuater;
    }

    public String getSecondQuater() {
        return secondQuarter;
    }

    public void setSecondQuater(String secondQuater) {
        this.secondQuarter = secondQuater;
    }

    public String getThirdQuarter() {
        return thirdQuarter;
    }

    public void setThirdQuater(String thirdQuater) {
        this.thirdQuarter = thirdQuater;
    }

    public String getFourthQuarter() {
        return fourthQuarter;
    }

    public void setFourthQuater(String fourthQuater) {
        this.fourthQuarter = fourthQuater;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
