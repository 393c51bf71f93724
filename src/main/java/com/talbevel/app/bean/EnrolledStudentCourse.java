/*
 * One course a student is enrolled in, as Gson reads it from JSON; it implements Serializable so
 * instances can also go through Java object serialization.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnrolledStudentCourse implements Serializable{

    public String getEnrollmentDate() {
        return enrollmentDate;
    }

    public void setEnrollmentDate(String enrollmentDate) {
        this.enrollmentDate = enrollmentDate;
    }

    /**
     * Read from the key "time_enroll" and kept as raw text; no date parsing happens here.
     */
    @SerializedName("time_enroll")
    private String enrollmentDate;


    public String getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public void setEnrollmentStatus(String enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }

    @SerializedName("enrollmentStatus")
    private String enrollmentStatus;


    public String getEnrollCourseId() {
        return enrollCourseId;
    }

    public void setEnrollCourseId(String enrollCourseId) {
        this.enrollCourseId = enrollCourseId;
    }

    /**
     * The course's JSON "id" key is stored here under a different field name.
     */
    @SerializedName("id")
    private String enrollCourseId;

    @SerializedName("shortname")
    private String shortname;

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    /**
     * Kept as the string Gson reads; callers interpret its values.
     */
    @SerializedName("representativeStatus")
    private String representativeStatus;

    public String getRepresentativeStatus() {
        return representativeStatus;
    }

    public void setRepresentativeStatus(String representativeStatus) {
        this.representativeStatus = representativeStatus;
    }



}
