/*
 * Holds one assignment's settings as Gson reads them from JSON. Each @SerializedName field takes
 * the value under that key, and the getters and setters only read and write the fields, with no
 * checks or conversion. Nearly every value is kept as a String, so numbers, flags and times reach
 * callers as text they must parse themselves. Four fields carry no annotation (topicName, topicID,
 * visible, preventlate); under Gson's default naming they match keys spelled like the field, and
 * callers can also fill them through the setters after parsing. Nested configuration arrives as a
 * list of AssignModuleConfigDto objects.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * No constructor is declared, so Gson uses the implicit no-argument one and the field initializers
 * below (0 for the int fields) survive whenever a key is missing from the JSON.
 */
public class AssignModuleListDetailDTO {
    /**
     * Taken from the "id" key; cmid below is a separate key, and nothing in this class links the
     * two values.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("cmid")
    private String cmid;
    @SerializedName("course")
    private String course;
    @SerializedName("name")
    private String name;
    /**
     * This key and the notification keys that follow are held as text, so a JSON 1 arrives as "1"
     * and a JSON true as "true"; a check must compare strings or parse, not test a boolean.
     */
    @SerializedName("nosubmissions")
    private String nosubmissions;
    @SerializedName("submissiondrafts")
    private String submissiondrafts;
    @SerializedName("sendnotifications")
    private String sendnotifications;
    @SerializedName("sendlatenotifications")
    private String sendlatenotifications;
    @SerializedName("sendstudentnotifications")
    private String sendstudentnotifications;
    /**
     * The time keys (duedate, allowsubmissionsfromdate, timemodified, cutoffdate) keep whatever
     * text the JSON holds; no unit or format is applied here, a missing key leaves null, and a
     * caller comparing times must parse first.
     */
    @SerializedName("duedate")
    private String duedate;
    @SerializedName("allowsubmissionsfromdate")
    private String allowsubmissionsfromdate;
    /**
     * grade is a separate key from grade_type, grade_scale and grade_max_point further down; this
     * class does not reconcile them, so each getter returns exactly its own key's text.
     */
    @SerializedName("grade")
    private String grade;
    @SerializedName("timemodified")
    private String timemodified;
    @SerializedName("completionsubmit")
    private String completionsubmit;
    @SerializedName("cutoffdate")
    private String cutoffdate;
    /**
     * teamsubmission, requireallteammemberssubmit and teamsubmissiongroupingid are stored
     * independently; nothing here checks them against one another, and the same holds for
     * blindmarking and revealidentities.
     */
    @SerializedName("teamsubmission")
    private String teamsubmission;
    @SerializedName("requireallteammemberssubmit")
    private String requireallteammemberssubmit;
    @SerializedName("teamsubmissiongroupingid")
    private String teamsubmissiongroupingid;
    @SerializedName("blindmarking")
    private String blindmarking;
    @SerializedName("revealidentities")
    private String revealidentities;
    /**
     * Held as a String like the other counts; Integer.parseInt on it throws NumberFormatException
     * when the key was absent (null) or the text is not a whole number.
     */
    @SerializedName("maxattempts")
    private String maxattempts;
    @SerializedName("markingworkflow")
    private String markingworkflow;
    @SerializedName("markingallocation")
    private String markingallocation;
    @SerializedName("requiresubmissionstatement")
    private String requiresubmissionstatement;
    /**
     * Text as sent; no set of allowed values is checked here.
     */
    @SerializedName("attemptreopenmethod")
    private String attemptreopenmethod;
    @SerializedName("intro")
    private String intro;
    /**
     * Filled from the "configs" array; it stays null, not empty, when the key is absent or JSON
     * null, so code iterating it must check for null first.
     */
    @SerializedName("configs")
    private ArrayList<AssignModuleConfigDto> listConfiguration;
    /**
     * Mapped from "resubmit" as an int: a missing key keeps the initial 0, a numeric string such
     * as "1" is accepted, and non-numeric text makes the whole Gson parse fail with an exception.
     */
    @SerializedName("resubmit")
    private int resubmitFlag = 0;
    @SerializedName("sizesstring")
    private String sizesstring;
    /**
     * Gson matches keys case-sensitively, so only the exact camel-case key "introImageString"
     * fills this field, unlike the lower-case keys around it.
     */
    @SerializedName("introImageString")
    private String introImageString;
    private String topicName;
    private String topicID;
    /**
     * visible and preventlate start at 0 and, lacking annotations, stay 0 unless a same-named key
     * or a setter changes them.
     */
    private int visible = 0;
    private int preventlate = 0;
    @SerializedName("modname")
    private String modname;
    /**
     * is_access and lock_message are stored independently; this class does not require one when
     * the other is set.
     */
    @SerializedName("is_access")
    private String is_access;
    @SerializedName("lock_message")
    private String lock_message;
    @SerializedName("grade_type")
    private String grade_type;
    @SerializedName("grade_scale")
    private String grade_scale;
    @SerializedName("grade_max_point")
    private String grade_max_point;
    /**
     * The JSON key is "grading_method" though the field and its accessors say
     * grading_method_max_point; the annotation, not the field name, decides the key, so renaming
     * the field leaves parsing unchanged while editing the annotation changes which key fills it.
     */
    @SerializedName("grading_method")
    private String grading_method_max_point;
    /**
     * Filled from the "alwaysshowdescription" key, not from a key named like the field.
     */
    @SerializedName("alwaysshowdescription")
    private String display_description;

    /**
     * Returns null until setTopicName runs or a key named topicName is parsed.
     */
    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicID() {
        return topicID;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNosubmissions() {
        return nosubmissions;
    }

    public void setNosubmissions(String nosubmissions) {
        this.nosubmissions = nosubmissions;
    }

    public String getSubmissiondrafts() {
        return submissiondrafts;
    }

    public void setSubmissiondrafts(String submissiondrafts) {
        this.submissiondrafts = submissiondrafts;
    }

    public String getSendnotifications() {
        return sendnotifications;
    }

    public void setSendnotifications(String sendnotifications) {
        this.sendnotifications = sendnotifications;
    }

    public String getSendlatenotifications() {
        return sendlatenotifications;
    }

    public void setSendlatenotifications(String sendlatenotifications) {
        this.sendlatenotifications = sendlatenotifications;
    }

    public String getSendstudentnotifications() {
        return sendstudentnotifications;
    }

    public void setSendstudentnotifications(String sendstudentnotifications) {
        this.sendstudentnotifications = sendstudentnotifications;
    }

    /**
     * Returns the raw text or null; no default time is substituted.
     */
    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public String getAllowsubmissionsfromdate() {
        return allowsubmissionsfromdate;
    }

    public void setAllowsubmissionsfromdate(String allowsubmissionsfromdate) {
        this.allowsubmissionsfromdate = allowsubmissionsfromdate;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    public String getCompletionsubmit() {
        return completionsubmit;
    }

    public void setCompletionsubmit(String completionsubmit) {
        this.completionsubmit = completionsubmit;
    }

    public String getCutoffdate() {
        return cutoffdate;
    }

    public void setCutoffdate(String cutoffdate) {
        this.cutoffdate = cutoffdate;
    }

    public String getTeamsubmission() {
        return teamsubmission;
    }

    public void setTeamsubmission(String teamsubmission) {
        this.teamsubmission = teamsubmission;
    }

    public String getRequireallteammemberssubmit() {
        return requireallteammemberssubmit;
    }

    public void setRequireallteammemberssubmit(String requireallteammemberssubmit) {
        this.requireallteammemberssubmit = requireallteammemberssubmit;
    }

    public String getTeamsubmissiongroupingid() {
        return teamsubmissiongroupingid;
    }

    public void setTeamsubmissiongroupingid(String teamsubmissiongroupingid) {
        this.teamsubmissiongroupingid = teamsubmissiongroupingid;
    }

    public String getBlindmarking() {
        return blindmarking;
    }

    public void setBlindmarking(String blindmarking) {
        this.blindmarking = blindmarking;
    }

    public String getRevealidentities() {
        return revealidentities;
    }

    public void setRevealidentities(String revealidentities) {
        this.revealidentities = revealidentities;
    }

    public String getAttemptreopenmethod() {
        return attemptreopenmethod;
    }

    public void setAttemptreopenmethod(String attemptreopenmethod) {
        this.attemptreopenmethod = attemptreopenmethod;
    }

    public String getMaxattempts() {
        return maxattempts;
    }

    public void setMaxattempts(String maxattempts) {
        this.maxattempts = maxattempts;
    }

    public String getMarkingworkflow() {
        return markingworkflow;
    }

    public void setMarkingworkflow(String markingworkflow) {
        this.markingworkflow = markingworkflow;
    }

    public String getMarkingallocation() {
        return markingallocation;
    }

    public void setMarkingallocation(String markingallocation) {
        this.markingallocation = markingallocation;
    }

    public String getRequiresubmissionstatement() {
        return requiresubmissionstatement;
    }

    public void setRequiresubmissionstatement(String requiresubmissionstatement) {
        this.requiresubmissionstatement = requiresubmissionstatement;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntroImageString() {
        return introImageString;
    }

    public void setIntroImageString(String introImageString) {
        this.introImageString = introImageString;
    }

    public String getSizesstring() {
        return sizesstring;
    }

    public void setSizesstring(String sizesstring) {
        this.sizesstring = sizesstring;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
     * every other holder of this object.
     */
    public ArrayList<AssignModuleConfigDto> getListConfiguration() {
        return listConfiguration;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through this object.
     */
    public void setListConfiguration(ArrayList<AssignModuleConfigDto> listConfiguration) {
        this.listConfiguration = listConfiguration;
    }

    /**
     * Returns 0 both when the JSON gave 0 and when the key was missing; the two cases cannot be
     * told apart here.
     */
    public int getResubmitFlag() {
        return resubmitFlag;
    }

    public void setResubmitFlag(int resubmitFlag) {
        this.resubmitFlag = resubmitFlag;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getPreventlate() {
        return preventlate;
    }

    public void setPreventlate(int preventlate) {
        this.preventlate = preventlate;
    }

    public String getModname() {
        return modname;
    }

    public void setModname(String modname) {
        this.modname = modname;
    }

    /**
     * Returns the raw text; a caller testing access must compare strings, as no boolean form is
     * offered.
     */
    public String getIs_access() {
        return is_access;
    }

    public void setIs_access(String is_access) {
        this.is_access = is_access;
    }

    public String getLock_message() {
        return lock_message;
    }

    public void setLock_message(String lock_message) {
        this.lock_message = lock_message;
    }

    public String getGrade_type() {
        return grade_type;
    }

    public void setGrade_type(String grade_type) {
        this.grade_type = grade_type;
    }

    public String getGrade_scale() {
        return grade_scale;
    }

    public void setGrade_scale(String grade_scale) {
        this.grade_scale = grade_scale;
    }

    public String getGrade_max_point() {
        return grade_max_point;
    }

    public void setGrade_max_point(String grade_max_point) {
        this.grade_max_point = grade_max_point;
    }

    public String getGrading_method_max_point() {
        return grading_method_max_point;
    }

    public void setGrading_method_max_point(String grading_method_max_point) {
        this.grading_method_max_point = grading_method_max_point;
    }

    public String getDisplay_description() {
        return display_description;
    }

    public void setDisplay_description(String display_description) {
        this.display_description = display_description;
    }
}
