/*
 * Holds one course topic as a flat set of mutable values: identity and ordering, display text,
 * schedule, lock state, read tracking, checksums and sync flags. Each field is read and written
 * only through its own getter and setter, with no validation, conversion or derived values, so a
 * field holds whatever the last caller stored. Apart from one int and one boolean, every value is
 * a String, so any numeric, date or flag meaning must be parsed by whoever reads it. A fresh
 * instance has null Strings, a zero count and false for the boolean.
 */
package com.talbevel.app.bean;

/**
 * No constructor is declared, so the implicit no-argument one creates an empty instance that
 * callers then fill through the setters.
 */
public class TopicListDTO {
    private String courseId;
    private String topicId;
    private String sequence;
    private String completion;
    private String currentDate;
    private String name;
    private String topic_summury;
    /**
     * starttime and endtime below are kept as plain text with no parsing here, so ordering or
     * comparing them needs conversion by the caller.
     */
    private String update_time;
    private String visible;
    private String starttime;
    private String endtime;
    /**
     * Both this field and CheckSumArr start with a capital letter, and their setters assign them
     * without this. because the parameter name differs in case; a rename that makes the two
     * spellings equal would turn the assignment into a self-assignment of the parameter.
     */
    private String ImageArr;
    private String CheckSumArr;
    private String searchKeywordInfo;
    /**
     * serverChecksum and serverDataLocalChecksum are two independent values; nothing in this class
     * compares them or updates one from the other.
     */
    private String serverDataLocalChecksum;
    private String topicReadTime;
    private String topicReadCount;
    private String lastAccessTime;
    private String sizesstring;
    private String serverChecksum;
    /**
     * Unlike the other counters, which are Strings, this is an int, so it starts at 0 rather than
     * null and a reader cannot tell a value that was never set from a real zero.
     */
    private  int asssigmentQuizCount;
    private String courseName;
    /**
     * Read and written only through isActive and setActive, so no accessor carries this field's
     * own name.
     */
    private boolean isCheck;
    private String topicLockStatus;
    private String topicLockModuleName;
    private String topicLockMessage;
    /**
     * Kept separate from topicId; nothing in this class keeps the two in step.
     */
    private String topicLocalID;
    private String status;
    private String choiceAction;
    private String modifiedTime;
    /**
     * A String rather than a boolean, so any flag meaning is up to the code that reads it.
     */
    private String isSync;

    public String getTopicLocalID() {
        return topicLocalID;
    }

    public void setTopicLocalID(String topicLocalID) {
        this.topicLocalID = topicLocalID;
    }

    public String getTopicLockStatus() {
        return topicLockStatus;
    }

    public void setTopicLockStatus(String topicLockStatus) {
        this.topicLockStatus = topicLockStatus;
    }

    public String getTopicLockModuleName() {
        return topicLockModuleName;
    }

    public void setTopicLockModuleName(String topicLockModuleName) {
        this.topicLockModuleName = topicLockModuleName;
    }

    public String getTopicLockMessage() {
        return topicLockMessage;
    }

    public void setTopicLockMessage(String topicLockMessage) {
        this.topicLockMessage = topicLockMessage;
    }



    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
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

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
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

    public String getTopic_summury() {
        return topic_summury;
    }

    public void setTopic_summury(String topic_summury) {
        this.topic_summury = topic_summury;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getImageArr() {
        return ImageArr;
    }

    public void setImageArr(String imageArr) {
        ImageArr = imageArr;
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

    public String getCheckSumArr() {
        return CheckSumArr;
    }

    public void setCheckSumArr(String checkSumArr) {
        CheckSumArr = checkSumArr;
    }

    public String getSearchKeywordInfo() {
        return searchKeywordInfo;
    }

    public void setSearchKeywordInfo(String searchKeywordInfo) {
        this.searchKeywordInfo = searchKeywordInfo;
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

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getAsssigmentQuizCount() {
        return asssigmentQuizCount;
    }

    public void setAsssigmentQuizCount(int asssigmentQuizCount) {
        this.asssigmentQuizCount = asssigmentQuizCount;
    }

    public boolean isActive() {
        return isCheck;
    }

    /**
     * Under JavaBeans naming, isActive and setActive expose a property called active, not isCheck,
     * while still writing the isCheck field.
     */
    public void setActive(boolean active) {
        isCheck = active;
    }

    public String getChoiceAction() {
        return choiceAction;
    }

    public void setChoiceAction(String choiceAction) {
        this.choiceAction = choiceAction;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }
}
