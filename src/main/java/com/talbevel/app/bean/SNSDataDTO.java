/*
 * Holds one notification payload that Gson fills from JSON. Each snake_case key maps to the field
 * carrying that annotated name, and because the class is Serializable, Java serialization can
 * carry the whole object. Every member is a plain field with a getter and setter, so no call order
 * is needed and nothing is checked or derived. Readers get back exactly what was parsed or last
 * set.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SNSDataDTO implements Serializable {

    /**
     * The two flags start false, so a payload that omits sync_required or show_notification reads
     * as false when Gson builds the object through its no-arg constructor.
     */
    @SerializedName("sync_required")
    boolean sync_required = false;
    @SerializedName("show_notification")
    boolean show_notification = false;
    /**
     * The annotated strings start as empty strings rather than null, so a getter returns "" for a
     * key the JSON leaves out. A key present with a JSON null still sets the field to null.
     */
    @SerializedName("activity_type")
    String activity_type = "";
    @SerializedName("activity_id")
    String activity_id = "";
    @SerializedName("notification_type")
    String notification_type = "";
    @SerializedName("activity_name")
    String activity_name = "";
    @SerializedName("course_id")
    String course_id = "";
    @SerializedName("course_name")
    String course_name = "";
    @SerializedName("other_data")
    String other_data = "";
    /**
     * activity_cmid works the same way as the other annotated strings: it is an empty string until
     * the JSON or setActivity_cmid supplies a value.
     */
    @SerializedName("activity_cmid")
    String activity_cmid = "";

    public String getActivity_cmid() {
        return activity_cmid;
    }

    public void setActivity_cmid(String activity_cmid) {
        this.activity_cmid = activity_cmid;
    }

    public boolean isSync_required() {
        return sync_required;
    }

    public void setSync_required(boolean sync_required) {
        this.sync_required = sync_required;
    }

    public boolean isShow_notification() {
        return show_notification;
    }

    public void setShow_notification(boolean show_notification) {
        this.show_notification = show_notification;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getOther_data() {
        return other_data;
    }

    public void setOther_data(String other_data) {
        this.other_data = other_data;
    }

    /**
     * These three fields carry no annotation, so Gson matches them by their Java names under its
     * default naming. They stay null until a key or setter supplies a value, unlike the annotated
     * strings above.
     */
    private String forumDiscussionId;

    private String forumDiscussionName;

    private String notificationId;

    public String getForumDiscussionId() {
        return forumDiscussionId;
    }

    public void setForumDiscussionId(String forumDiscussionId) {
        this.forumDiscussionId = forumDiscussionId;
    }

    public String getForumDiscussionName() {
        return forumDiscussionName;
    }

    public void setForumDiscussionName(String forumDiscussionName) {
        this.forumDiscussionName = forumDiscussionName;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
