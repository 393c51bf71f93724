/*
 * Describes one live class training session parsed by Gson: schedule, meeting and join details,
 * reminder settings and an array of per-student Attendees entries. Most fields are package-private
 * and bound to JSON keys through @SerializedName. trainingCourseId has no annotation and is filled
 * from a key of the same name or set in code. The class and its nested Attendees are Serializable,
 * so the whole session, attendees included, can travel as one Java-serialized object.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <h>TalbevelLiveClassTrainingData</h>
 * <p>
 * Data bean for a live class training session and its attendees.
 */
public class TalbevelLiveClassTrainingData implements Serializable {
    /**
     * Package-private like most fields here, so classes in this package can read or write them
     * without the accessors.
     */
    @SerializedName("id")
    String id;
    private String trainingCourseId;

    /**
     * Private, unlike its neighbours, and bound to the key cmid.
     */
    @SerializedName("cmid")
    private int trainingCmid;

    @SerializedName("topicid")
    int topicid;

    @SerializedName("blockid")
    String blockid;

    @SerializedName("trainingname")
    String trainingname;

    @SerializedName("trainingdesc")
    String trainingdesc;

    /**
     * trainingstarttime and duration are ints passed through unchanged; no unit conversion or
     * end-time calculation happens in this class.
     */
    @SerializedName("trainingstarttime")
    int trainingstarttime;

    @SerializedName("duration")
    int duration;

    @SerializedName("meeting_id")
    String meeting_id;

    @SerializedName("teacherid")
    int teacherid;

    @SerializedName("organizer_key")
    String organizer_key;

    @SerializedName("join_url")
    String join_url;
    /**
     * Stays null when the key is missing. getAttendees hands back this same array, so edits made
     * through it change this object.
     */
    @SerializedName("attendees")
    Attendees[] attendees;

    /**
     * An int read from isattendee, not a boolean. The getter isAttendee() also returns int, so
     * callers compare it with a number.
     */
    @SerializedName("isattendee")
    int isAttendee;

    /**
     * An int flag; this class does not interpret its values.
     */
    @SerializedName("enable_reminder")
    int enable_reminder;

    /**
     * Filled from the key afterIntervaOnApp, spelled exactly so; a response that uses any other
     * spelling leaves it at 0.
     */
    @SerializedName("afterIntervaOnApp")
    int timeout_duration;

    /**
     * Filled from the key beforeIntrvalOnApp; the same exact-spelling rule applies.
     */
    @SerializedName("beforeIntrvalOnApp")
    int before_duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrainingCourseId() {
        return trainingCourseId;
    }

    public void setTrainingCourseId(String trainingCourseId) {
        this.trainingCourseId = trainingCourseId;
    }

    public int getTopicid() {
        return topicid;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public String getBlockid() {
        return blockid;
    }

    public void setBlockid(String blockid) {
        this.blockid = blockid;
    }

    public String getTrainingname() {
        return trainingname;
    }

    public void setTrainingname(String trainingname) {
        this.trainingname = trainingname;
    }

    public String getTrainingdesc() {
        return trainingdesc;
    }

    public void setTrainingdesc(String trainingdesc) {
        this.trainingdesc = trainingdesc;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTrainingstarttime() {
        return trainingstarttime;
    }

    public void setTrainingstarttime(int trainingstarttime) {
        this.trainingstarttime = trainingstarttime;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }

    public int getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(int teacherid) {
        this.teacherid = teacherid;
    }

    public String getOrganizer_key() {
        return organizer_key;
    }

    public void setOrganizer_key(String organizer_key) {
        this.organizer_key = organizer_key;
    }

    public String getJoin_url() {
        return join_url;
    }

    public void setJoin_url(String join_url) {
        this.join_url = join_url;
    }

    public Attendees[] getAttendees() {
        return attendees;
    }

    public void setAttendees(Attendees[] attendees) {
        this.attendees = attendees;
    }

    public int isAttendee() {
        return isAttendee;
    }

    public void setAttendee(int attendee) {
        isAttendee = attendee;
    }

    public int getEnable_reminder() {
        return enable_reminder;
    }

    public void setEnable_reminder(int enable_reminder) {
        this.enable_reminder = enable_reminder;
    }

    public int getTimeout_duration() {
        return timeout_duration;
    }

    public void setTimeout_duration(int timeout_duration) {
        this.timeout_duration = timeout_duration;
    }

    public int getBefore_duration() {
        return before_duration;
    }

    public void setBefore_duration(int before_duration) {
        this.before_duration = before_duration;
    }

    public int getTrainingCmid() {
        return trainingCmid;
    }

    public void setTrainingCmid(int trainingCmid) {
        this.trainingCmid = trainingCmid;
    }

    /**
     * This is an inner (non-static) class, so every instance holds a reference to an enclosing
     * TalbevelLiveClassTrainingData. Each entry carries one student's own join and confirmation
     * URLs.
     */
    public class Attendees implements Serializable {

        /**
         * Java serialization of an Attendees entry also writes its enclosing
         * TalbevelLiveClassTrainingData. This happens because the hidden outer reference is a
         * field of the inner instance and the outer class is Serializable.
         */
        @SerializedName("studentid")
        String studentid;

        /**
         * Per-student join URL, separate from the session-level join_url of the enclosing class.
         */
        @SerializedName("join_url")
        String join_url;

        @SerializedName("confirmationurl")
        String confirmationurl;

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public String getJoin_url() {
            return join_url;
        }

        public void setJoin_url(String join_url) {
            this.join_url = join_url;
        }

        public String getConfirmationurl() {
            return confirmationurl;
        }

        public void setConfirmationurl(String confirmationurl) {
            this.confirmationurl = confirmationurl;
        }
    }
}
