/*
 * Groups a list of CourseListDTO records with a status string and two checksum strings. Every
 * value is set and read through plain accessors that store and return the given references
 * unchanged.
 */
package com.talbevel.app.bean;

import java.util.List;

public class CourseListArrayDTO {
    /**
     * Is null until set. The getter returns this same list object, so changes made through it also
     * show up here.
     */
    private List<CourseListDTO> courseList;
    private String status;
    private String serverDataLocalChecksum;
    private String serverChecksum;

    public List<CourseListDTO> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListDTO> courseList) {
        this.courseList = courseList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

}
