/*
 * Holds one quiz: its identifiers, timing, access settings, search and image values, checksums,
 * and the list of its questions. It only stores and returns values, and no method here validates,
 * parses or compares them. Its status, serverDataLocalChecksum and serverChecksum fields share
 * their names with fields in QuizAttemptedListArrayDTO.
 */
package com.talbevel.app.bean;

import java.util.List;

/**
 * Not Serializable, so Java serialization of it, or of any object holding it in a non-transient
 * field, fails with NotSerializableException.
 */
public class QuizListDTO {
    /**
     * All 23 values here are Strings, including duration, attempts, timeopen and timeclose.
     * Comparisons on them are therefore textual until parsed, so "9" sorts after "10".
     */
    private String quizServerID, name, timeclose, intro, duration, attempts,
    topicID,password, subnet, timeopen, courseID, quizModUrl, quizType,
    searchKeywordInfo, displayfeedback, quizImgSizeArr,
    quizImageString, quizCmid, status, serverDataLocalChecksum, topicName, serverChecksum,
    modifiedTime;
    /**
     * Null until setQuizQuestionList runs, and the getter returns the stored list itself, not a
     * copy.
     */
    private List<QuizQuestionListDTO> quizQuestionList;

    public String getQuizServerID() {
        return quizServerID;
    }

    public void setQuizServerID(String quizServerID) {
        this.quizServerID = quizServerID;
    }

    public String getTopicID() {
        return topicID;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTimeclose() {
        return timeclose;
    }

    public void setTimeclose(String timeclose) {
        this.timeclose = timeclose;
    }

    public String getTimeopen() {
        return timeopen;
    }

    public void setTimeopen(String timeopen) {
        this.timeopen = timeopen;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAttempts() {
        return attempts;
    }

    public void setAttempts(String attempts) {
        this.attempts = attempts;
    }

    /**
     * Returns the stored value unchanged, because nothing in this class transforms it.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSubnet() {
        return subnet;
    }

    public void setSubnet(String subnet) {
        this.subnet = subnet;
    }

    public List<QuizQuestionListDTO> getQuizQuestionList() {
        return quizQuestionList;
    }

    public void setQuizQuestionList(List<QuizQuestionListDTO> quizQuestionList) {
        this.quizQuestionList = quizQuestionList;
    }

    public String getDisplayfeedback() {
        return displayfeedback;
    }

    public void setDisplayfeedback(String displayfeedback) {
        this.displayfeedback = displayfeedback;
    }

    public String getSearchKeywordInfo() {
        return searchKeywordInfo;
    }

    public void setSearchKeywordInfo(String searchKeywordInfo) {
        this.searchKeywordInfo = searchKeywordInfo;
    }

    /**
     * quizImageString and quizImgSizeArr are separate single Strings, and nothing here checks that
     * they agree with each other.
     */
    public String getQuizImageString() {
        return quizImageString;
    }

    public void setQuizImageString(String quizImageString) {
        this.quizImageString = quizImageString;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQuizCmid() {
        return quizCmid;
    }

    public void setQuizCmid(String quizCmid) {
        this.quizCmid = quizCmid;
    }

    public String getQuizModUrl() {
        return quizModUrl;
    }

    public void setQuizModUrl(String quizModUrl) {
        this.quizModUrl = quizModUrl;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public String getQuizImgSizeArr() {
        return quizImgSizeArr;
    }

    public void setQuizImgSizeArr(String quizImgSizeArr) {
        this.quizImgSizeArr = quizImgSizeArr;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    /**
     * Like the other time values, a String kept in whatever form the setter was given.
     */
    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
