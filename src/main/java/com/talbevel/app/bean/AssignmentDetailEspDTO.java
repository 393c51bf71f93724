/*
 * Receives one submission record parsed from JSON by Gson, whose @SerializedName annotations bind
 * lower-case JSON keys to these fields. These include a nested file list, an online-text object
 * and a feedback object. Its keys, field names and types match AssignmentGradeSubmissionListDTO
 * exactly, so the two classes describe the same JSON object shape.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentDetailEspDTO {
    /**
     * The id, user id, attempt number and times are Strings, and Gson's string handling takes JSON
     * numbers as text, so callers must parse them. A key missing from the JSON leaves its field
     * null.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("userid")
    private String userid;
    @SerializedName("attemptnumber")
    private String attemptnumber;
    @SerializedName("timecreated")
    private String timecreated;
    @SerializedName("timemodified")
    private String timemodified;
    @SerializedName("submissionstatus")
    private String submissionstatus;
    @SerializedName("gradingstatus")
    private String gradingstatus;
    /**
     * The JSON key is "files" while the field is submissionFiles. Renaming the field does not
     * affect parsing, but changing the annotation value does. The getter returns the stored list
     * itself, so changes made through it alter this object.
     */
    @SerializedName("files")
    private ArrayList<AssignmentSubmissionFilesDTO> submissionFiles;

    @SerializedName("onlinetext")
    private AssignmentGradeOnlineTextDTO onlinetext;

    /**
     * Null when the JSON has no feedback object, so callers must check before reading the grade or
     * comment from it.
     */
    @SerializedName("feedback")
    private AssignmentGradeFeedbackDeatilDTO feedback;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAttemptnumber() {
        return attemptnumber;
    }

    public void setAttemptnumber(String attemptnumber) {
        this.attemptnumber = attemptnumber;
    }

    public String getTimecreated() {
        return timecreated;
    }

    public void setTimecreated(String timecreated) {
        this.timecreated = timecreated;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    public String getSubmissionstatus() {
        return submissionstatus;
    }

    public void setSubmissionstatus(String submissionstatus) {
        this.submissionstatus = submissionstatus;
    }

    public String getGradingstatus() {
        return gradingstatus;
    }

    public void setGradingstatus(String gradingstatus) {
        this.gradingstatus = gradingstatus;
    }

    public ArrayList<AssignmentSubmissionFilesDTO> getSubmissionFiles() {
        return submissionFiles;
    }

    public void setSubmissionFiles(ArrayList<AssignmentSubmissionFilesDTO> submissionFiles) {
        this.submissionFiles = submissionFiles;
    }

    public AssignmentGradeOnlineTextDTO getOnlinetext() {
        return onlinetext;
    }

    public void setOnlinetext(AssignmentGradeOnlineTextDTO onlinetext) {
        this.onlinetext = onlinetext;
    }

    public AssignmentGradeFeedbackDeatilDTO getFeedback() {
        return feedback;
    }

    public void setFeedback(AssignmentGradeFeedbackDeatilDTO feedback) {
        this.feedback = feedback;
    }
}
