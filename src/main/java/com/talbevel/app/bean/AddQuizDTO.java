/*
 * Holds the settings of one quiz as plain strings, covering where it sits (course, topic, block)
 * and its timing, attempts and sync state. Only getters and setters are present, and no value is
 * parsed or checked.
 */
package com.talbevel.app.bean;

public class AddQuizDTO {
    private String courseId=null;
    private String topicId=null;
    private String blockId=null;
    private String quizName=null;
    private String quizDescription=null;
    private String quizType=null;
    /**
     * Attempts, dates, duration, expiry and grace period are all stored as strings. Their format
     * is whatever the caller supplies, and callers must convert them before doing any arithmetic
     * or comparing dates.
     */
    private String quizAttemptAllowed=null;
    private String quizStartDate=null;
    private String quizDueDate=null;
    private String quizDuration=null;
    private String quizExpires=null;
    private String quizGracePeriod=null;
    /**
     * One of three quiz identifiers, along with quizLocalId and quizCmid. This class does not link
     * them, so each must be set on its own.
     */
    private String quizServerId;
    private String quizLocalId=null;
    private String quizCmid=null;
    /**
     * The sync state is a string rather than a boolean, so callers must agree on the values they
     * compare against.
     */
    private String isQuizSync=null;
    private String updateString=null;
    /**
     * Stored apart from blockId, and both must be set on their own.
     */
    private String blockUniqueId;

    public String getQuizServerId() {
        return quizServerId;
    }

    public void setQuizServerId(String quizServerId) {
        this.quizServerId = quizServerId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public String getQuizName() {
        return quizName;
    }

    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    public String getQuizDescription() {
        return quizDescription;
    }

    public void setQuizDescription(String quizDescription) {
        this.quizDescription = quizDescription;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public String getQuizAttemptAllowed() {
        return quizAttemptAllowed;
    }

    public void setQuizAttemptAllowed(String quizAttemptAllowed) {
        this.quizAttemptAllowed = quizAttemptAllowed;
    }

    public String getQuizStartDate() {
        return quizStartDate;
    }

    public void setQuizStartDate(String quizStartDate) {
        this.quizStartDate = quizStartDate;
    }

    public String getQuizDueDate() {
        return quizDueDate;
    }

    public void setQuizDueDate(String quizDueDate) {
        this.quizDueDate = quizDueDate;
    }

    public String getQuizDuration() {
        return quizDuration;
    }

    public void setQuizDuration(String quizDuration) {
        this.quizDuration = quizDuration;
    }

    public String getQuizExpires() {
        return quizExpires;
    }

    public void setQuizExpires(String quizExpires) {
        this.quizExpires = quizExpires;
    }

    public String getQuizGracePeriod() {
        return quizGracePeriod;
    }

    public void setQuizGracePeriod(String quizGracePeriod) {
        this.quizGracePeriod = quizGracePeriod;
    }

    public String getIsQuizSync() {
        return isQuizSync;
    }

    public void setIsQuizSync(String isQuizSync) {
        this.isQuizSync = isQuizSync;
    }

    public String getQuizLocalId() {
        return quizLocalId;
    }

    public void setQuizLocalId(String quizLocalId) {
        this.quizLocalId = quizLocalId;
    }

    public String getQuizCmid() {
        return quizCmid;
    }

    public void setQuizCmid(String quizCmid) {
        this.quizCmid = quizCmid;
    }

    public String getUpdateString() {
        return updateString;
    }

    public void setUpdateString(String updateString) {
        this.updateString = updateString;
    }

    public String getBlockUniqueId() {
        return blockUniqueId;
    }

    public void setBlockUniqueId(String blockUniqueId) {
        this.blockUniqueId = blockUniqueId;
    }
}
