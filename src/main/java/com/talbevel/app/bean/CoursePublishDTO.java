/*
 * Plain holder for one concept or topic entry used when publishing a course, carrying names,
 * server ids and activity counts. It has no Gson annotations, so its fields are filled through
 * setters, and every value, counts included, is a String.
 */
package com.talbevel.app.bean;

public class CoursePublishDTO {
    private String courseConceptName;
    /**
     * The four activity counts are text, so summing or comparing them needs parsing first; as
     * strings "9" sorts after "10".
     */
    private String courseAssignmentCount;
    private String courseQuizCount;
    private String courseForumCount;
    private String courseChatCount;
    /**
     * The concept and the topic each keep their own server id string; nothing here links the two
     * or checks that either is present.
     */
    private String courseConceptServerId;
    private String courseTopicName;
    private String topicServerId;

    public String getCourseConceptName() {
        return courseConceptName;
    }

    public void setCourseConceptName(String courseConceptName) {
        this.courseConceptName = courseConceptName;
    }

    public String getCourseAssignmentCount() {
        return courseAssignmentCount;
    }

    public void setCourseAssignmentCount(String courseAssignmentCount) {
        this.courseAssignmentCount = courseAssignmentCount;
    }

    public String getCourseQuizCount() {
        return courseQuizCount;
    }

    public void setCourseQuizCount(String courseQuizCount) {
        this.courseQuizCount = courseQuizCount;
    }

    public String getCourseForumCount() {
        return courseForumCount;
    }

    public void setCourseForumCount(String courseForumCount) {
        this.courseForumCount = courseForumCount;
    }

    public String getCourseChatCount() {
        return courseChatCount;
    }

    public void setCourseChatCount(String courseChatCount) {
        this.courseChatCount = courseChatCount;
    }

    public String getCourseConceptServerId() {
        return courseConceptServerId;
    }

    public void setCourseConceptServerId(String courseConceptServerId) {
        this.courseConceptServerId = courseConceptServerId;
    }

    public String getCourseTopicName() {
        return courseTopicName;
    }

    public void setCourseTopicName(String courseTopicName) {
        this.courseTopicName = courseTopicName;
    }

    public String getTopicServerId() {
        return topicServerId;
    }

    public void setTopicServerId(String topicServerId) {
        this.topicServerId = topicServerId;
    }
}
