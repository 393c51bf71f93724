/*
 * Holds one topic as read from or written to JSON with Gson, with some fields pinned to explicit
 * JSON keys through @SerializedName and the rest relying on their Java field names. Each annotated
 * key here is spelled the same as its field, so the annotations change nothing today but keep the
 * JSON keys fixed if a field is renamed. Every value is a String, including the quiz and
 * assignment counts, so a missing key leaves null and numbers must be parsed by the reader.
 * Accessors only copy values in and out, with no checks.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class TopicListDTOSerialized {
    /**
     * These unannotated fields take their JSON keys from the field names under Gson's default
     * naming, so renaming any of them changes the key it reads and writes.
     */
    private String courseId;
    private String completion;
    private String currentDate;
    private String update_time;
    private String lastAccessTime;
    private String modifiedTime;
    private String serverChecksum;
    private String serverDataLocalChecksum;
    private String status;
    private String topicReadCount;
    private String topicReadTime;
    private String sizesstring;

    @SerializedName("name")
    private String name;
    @SerializedName("starttime")
    private String starttime;
    @SerializedName("endtime")
    private String endtime;
    @SerializedName("sequence")
    private String sequence;
    @SerializedName("summary")
    private String summary;
    /**
     * The four counts arrive as separate Strings, totals and unsubmitted counts for quizzes and
     * assignments; nothing here adds them or checks that an unsubmitted count does not exceed its
     * total.
     */
    private String quizCount;
    /**
     * Capitalised field with no annotation, so under default naming its JSON key is
     * AssignmentCount with the capital A; setAssignmentCount assigns it without this. because its
     * parameter differs in case.
     */
    private String AssignmentCount;
    private String quizunsubmittedCount;
    private String assignmentunsubmittedCount;
    /**
     * imageString and checksumString are each kept as a single String with no parsing here.
     */
    @SerializedName("imageString")
    private String imageString;
    @SerializedName("checksumString")
    private String checksumString;
    /**
     * Gson matches keys by exact spelling, so only the all-lower-case key searchkeywords fills
     * this field.
     */
    @SerializedName("searchkeywords")
    private String searchkeywords;
    /**
     * The topic's identifier is read from key id; this class has no topicId field.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("visible")
    private String visible;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getImageString() {
        return imageString;
    }

    public void setImageString(String imageString) {
        this.imageString = imageString;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getQuizCount() {
        return quizCount;
    }

    public void setQuizCount(String quizCount) {
        this.quizCount = quizCount;
    }

    public String getAssignmentCount() {
        return AssignmentCount;
    }

    public void setAssignmentCount(String assignmentCount) {
        AssignmentCount = assignmentCount;
    }


    public String getChecksumString() {
        return checksumString;
    }

    public void setChecksumString(String checksumString) {
        this.checksumString = checksumString;
    }




    public String getQuizunsubmittedCount() {
        return quizunsubmittedCount;
    }

    public void setQuizunsubmittedCount(String quizunsubmittedCount) {
        this.quizunsubmittedCount = quizunsubmittedCount;
    }

    public String getAssignmentunsubmittedCount() {
        return assignmentunsubmittedCount;
    }

    public void setAssignmentunsubmittedCount(String assignmentunsubmittedCount) {
        this.assignmentunsubmittedCount = assignmentunsubmittedCount;
    }

    public String getSearchkeywords() {
        return searchkeywords;
    }

    public void setSearchkeywords(String searchkeywords) {
        this.searchkeywords = searchkeywords;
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

    public String getTopicReadCount() {
        return topicReadCount;
    }

    public void setTopicReadCount(String topicReadCount) {
        this.topicReadCount = topicReadCount;
    }

    public String getTopicReadTime() {
        return topicReadTime;
    }

    public void setTopicReadTime(String topicReadTime) {
        this.topicReadTime = topicReadTime;
    }

    public String getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(String lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public String getSizesstring() {
        return sizesstring;
    }

    public void setSizesstring(String sizesstring) {
        this.sizesstring = sizesstring;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
}
