/*
 * Maps one instructor-led session from a JSON object through Gson, turning server keys such as
 * "sessionid" and "startdate" into the named fields. It adds three fields with no annotation that
 * Gson matches only by their own field names. Every field is a String, so dates, durations and
 * flags keep the server's text, and any parsing happens in the caller.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable, and since every field is a String the whole object can be written by
 * Java serialization without further work.
 */
public class InstructorLedSessionBean implements Serializable {

    /**
     * Each SerializedName value must match the JSON key exactly; renaming the Java field is
     * harmless, while changing the annotation changes which key is read.
     */
    @SerializedName("sessionid")
    private String sessionServerId;
    @SerializedName("startdate")
    private String sessionStartTime;
    @SerializedName("enddate")
    private String sessionEndTime;
    @SerializedName("duration")
    private String sessionDuration;
    @SerializedName("durationtype")
    private String sessionDurationType;
    @SerializedName("availableduring")
    private String sessionAvailableDuring;
    @SerializedName("courseid")
    private String sessionCourseServerId;
    @SerializedName("sessionname")
    private String sessionName;
    /**
     * sessionStatus, headerDate and isSync carry no annotation, so Gson fills them only from keys
     * spelled exactly like the field names; otherwise they stay null until a setter runs.
     */
    private String sessionStatus;
    private String headerDate;
    private String  isSync;


    public String getSessionServerId() {
        return sessionServerId;
    }

    public void setSessionServerId(String sessionServerId) {
        this.sessionServerId = sessionServerId;
    }

    public String getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSessionStartTime(String sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public String getSessionEndTime() {
        return sessionEndTime;
    }

    public void setSessionEndTime(String sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }

    public String getSessionDuration() {
        return sessionDuration;
    }

    public void setSessionDuration(String sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    public String getSessionDurationType() {
        return sessionDurationType;
    }

    public void setSessionDurationType(String sessionDurationType) {
        this.sessionDurationType = sessionDurationType;
    }

    public String getSessionAvailableDuring() {
        return sessionAvailableDuring;
    }

    public void setSessionAvailableDuring(String sessionAvailableDuring) {
        this.sessionAvailableDuring = sessionAvailableDuring;
    }

    public String getSessionCourseServerId() {
        return sessionCourseServerId;
    }

    public void setSessionCourseServerId(String sessionCourseServerId) {
        this.sessionCourseServerId = sessionCourseServerId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public String getHeaderDate() {
        return headerDate;
    }

    public void setHeaderDate(String headerDate) {
        this.headerDate = headerDate;
    }

    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }
}
