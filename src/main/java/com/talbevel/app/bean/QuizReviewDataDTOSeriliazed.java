/*
 * Gson-mapped record for one reviewed question, binding the JSON keys questionid, comment,
 * responsesummary, questiontype and responseid to String fields. Gson matches on the
 * @SerializedName values, so editing one of them breaks the mapping. A key missing from the
 * response leaves that field null.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class QuizReviewDataDTOSeriliazed {
    /**
     * Held as a String; Gson also accepts a JSON number here and stores its literal text, so 42
     * becomes "42".
     */
    @SerializedName("questionid")
    private String questionid;
    @SerializedName("comment")
    private String comment;
    @SerializedName("responsesummary")
    private String responsesummary;
    @SerializedName("questiontype")
    private String questiontype;
    @SerializedName("responseid")
    private String responseid;

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getResponsesummary() {
        return responsesummary;
    }

    public void setResponsesummary(String responsesummary) {
        this.responsesummary = responsesummary;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    public String getResponseid() {
        return responseid;
    }

    public void setResponseid(String responseid) {
        this.responseid = responseid;
    }
}
