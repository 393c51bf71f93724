/*
 * Holds one discussion post as Gson reads it from JSON, with several fields renamed from their
 * wire keys. Some fields have no @SerializedName (messageSpan, userName, fromDevice, courseId), so
 * Gson would match them only by their own names. The message lives in two fields: the raw text in
 * message and a SpannableStringBuilder in messageSpan. getMessage rebuilds the span from the text
 * whenever text is present, so the two setMessage overloads are not interchangeable and the text
 * one wins over the span one.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

import com.google.gson.annotations.SerializedName;

public class DiscussionPostListDTOSerialized {

    @SerializedName("postid")
    private String postid;
    @SerializedName("discussionid")
    private String discussionid;
    @SerializedName("parent")
    private String parent;
    @SerializedName("userid")
    private String userid;
    @SerializedName("subject")
    private String subject;
    @SerializedName("message")
    private String message;
    /**
     * Styled copy of the message; a value stored here by setMessage(SpannableStringBuilder) is
     * returned by getMessage only while message is null.
     */
    private SpannableStringBuilder messageSpan;
    @SerializedName("username")
    private String username;
    @SerializedName("forumid")
    private String forumid;
    @SerializedName("timemodified")
    private String timemodified;
    @SerializedName("filepath")
    private String filepath;
    /**
     * The wire key "localchatpostid" lands here, under a different name.
     */
    @SerializedName("localchatpostid")
    private String postLocalID;
    /**
     * Separate from username above: JSON "username" fills that other field, not this one.
     */
    private String userName;
    private boolean fromDevice = false;

    private String courseId;

    public String getPostLocalID() {
        return postLocalID;
    }

    public void setPostLocalID(String postLocalID) {
        this.postLocalID = postLocalID;
    }


    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getDiscussionid() {
        return discussionid;
    }

    public void setDiscussionid(String discussionid) {
        this.discussionid = discussionid;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessageString() {
        return message;
    }

    /**
     * With message non-null, each call wraps it in a fresh SpannableStringBuilder, caches it in
     * messageSpan and returns it, so spans added to a previously returned builder are lost. For
     * example, message "Hi" gives a new plain "Hi" on every call. With message null, it returns
     * messageSpan as it stands, which may be null.
     */
    public SpannableStringBuilder getMessage() {
        if (message != null) {

            messageSpan = new SpannableStringBuilder(message);

            return messageSpan;
        }
        return messageSpan;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Leaves message untouched, so while message is non-null the next getMessage call discards
     * this span.
     */
    public void setMessage(SpannableStringBuilder messageSpan) {
        this.messageSpan = messageSpan;
    }

    @SerializedName("filename")
    private String fileName;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getForumid() {
        return forumid;
    }

    public void setForumid(String forumid) {
        this.forumid = forumid;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isFromDevice() {
        return fromDevice;
    }

    public void setFromDevice(boolean fromDevice) {
        this.fromDevice = fromDevice;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Filled from the JSON key "imagesizesstring".
     */
    @SerializedName("imagesizesstring")
    private String filesize;

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }
}
