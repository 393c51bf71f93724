/*
 * Holds one course's compliance figures as Gson-mapped fields: a course id and name, then two
 * parallel groups of four counts, one for assignments and one for quizzes. Values are read and
 * written only through plain getters and setters, with no validation and no derived values. Each
 * @SerializedName value equals its field name, so the JSON keys stay fixed even if a field is
 * later renamed.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Uses the implicit no-argument constructor, so any count missing from the JSON stays 0 and a
 * missing id or name stays null. A 0 therefore cannot be told apart from an absent key.
 */
public class CourseComplianceDTO {
    @SerializedName("courseId")
    private String courseId;
    @SerializedName("courseName")
    private String courseName;
    /**
     * The four assignment ints are independent, and nothing here keeps them in any order relative
     * to each other; the quiz group below mirrors this field for field.
     */
    @SerializedName("assignMiniRequired")
    private int assignMiniRequired;
    @SerializedName("assignCreated")
    private int assignCreated;
    @SerializedName("assignSubmitted")
    private int assignSubmitted;
    @SerializedName("assignGraded")
    private int assignGraded;
    @SerializedName("quizMiniRequired")
    private int quizMiniRequired;
    @SerializedName("quizCreated")
    private int quizCreated;
    @SerializedName("quizSubmitted")
    private int quizSubmitted;
    @SerializedName("quizGraded")
    private int quizGraded;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getAssignMiniRequired() {
        return assignMiniRequired;
    }

    public void setAssignMiniRequired(int assignMiniRequired) {
        this.assignMiniRequired = assignMiniRequired;
    }

    public int getAssignCreated() {
        return assignCreated;
    }

    public void setAssignCreated(int assignCreated) {
        this.assignCreated = assignCreated;
    }

    public int getAssignSubmitted() {
        return assignSubmitted;
    }

    public void setAssignSubmitted(int assignSubmitted) {
        this.assignSubmitted = assignSubmitted;
    }

    public int getAssignGraded() {
        return assignGraded;
    }

    public void setAssignGraded(int assignGraded) {
        this.assignGraded = assignGraded;
    }

    public int getQuizMiniRequired() {
        return quizMiniRequired;
    }

    public void setQuizMiniRequired(int quizMiniRequired) {
        this.quizMiniRequired = quizMiniRequired;
    }

    public int getQuizCreated() {
        return quizCreated;
    }

    public void setQuizCreated(int quizCreated) {
        this.quizCreated = quizCreated;
    }

    public int getQuizSubmitted() {
        return quizSubmitted;
    }

    public void setQuizSubmitted(int quizSubmitted) {
        this.quizSubmitted = quizSubmitted;
    }

    public int getQuizGraded() {
        return quizGraded;
    }

    public void setQuizGraded(int quizGraded) {
        this.quizGraded = quizGraded;
    }
}
