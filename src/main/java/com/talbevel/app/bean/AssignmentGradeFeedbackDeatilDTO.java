/*
 * Holds the feedback part of a graded submission, which AssignmentDetailEspDTO and
 * AssignmentGradeSubmissionListDTO both nest under their "feedback" key. The grade, grading time,
 * grader and comment are kept as Strings, exactly as Gson reads them.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentGradeFeedbackDeatilDTO {
    @SerializedName("grade")
    private String grade;
    @SerializedName("gradedon")
    private String gradedon;
    @SerializedName("gradedby")
    private String gradedby;
    @SerializedName("feedbackcomment")
    private String feedbackcomment;

    /**
     * Bound to the JSON key "feedbackfiles". The field is null when the key is absent, and the
     * getter returns the live list.
     */
    @SerializedName("feedbackfiles")
    private ArrayList<AssignmentGradeFeedbackFilesDTO> gradeFiles;


    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradedon() {
        return gradedon;
    }

    public void setGradedon(String gradedon) {
        this.gradedon = gradedon;
    }

    public String getGradedby() {
        return gradedby;
    }

    public void setGradedby(String gradedby) {
        this.gradedby = gradedby;
    }

    public String getFeedbackcomment() {
        return feedbackcomment;
    }

    public void setFeedbackcomment(String feedbackcomment) {
        this.feedbackcomment = feedbackcomment;
    }

    public ArrayList<AssignmentGradeFeedbackFilesDTO> getGradeFiles() {
        return gradeFiles;
    }

    public void setGradeFiles(ArrayList<AssignmentGradeFeedbackFilesDTO> gradeFiles) {
        this.gradeFiles = gradeFiles;
    }
}
