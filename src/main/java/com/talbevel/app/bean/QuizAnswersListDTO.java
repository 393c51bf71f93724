/*
 * Holds one quiz answer choice, with its question text, answer, feedback, correctness, grade and
 * image details, as plain private fields reached through getters and setters.
 */
package com.talbevel.app.bean;

/**
 * Carries no Gson annotations and is not Serializable, and code elsewhere can reach its private
 * fields only through the accessors below.
 */
public class QuizAnswersListDTO {
    private String choicequestion;
    /**
     * The only int field. An instance that never has setChoiceGroup called reads 0 here, while
     * every String field reads null.
     */
    private int choiceGroup;
    private String feedbackImageString;
    private String choiceanswerfeedback;
    private String choiceid;
    private String choiceanswer;
    private String correctanswer;
    /**
     * A single String despite the Arr suffix, not a Java array, so any items it holds stay packed
     * inside that one String.
     */
    private String answerImageArr;
    private String ansImageSizeArray;
    private String feedbackImageSize;
    /**
     * The grade is stored as a String and is not numeric until parsed.
     */
    private String answerGrade;


    public String getChoicequestion() {
        return choicequestion;
    }

    public void setChoicequestion(String choicequestion) {
        this.choicequestion = choicequestion;
    }


    public int getChoiceGroup() {
        return choiceGroup;
    }

    public void setChoiceGroup(int choiceGroup) {
        this.choiceGroup = choiceGroup;
    }

    public String getFeedbackImageString() {
        return feedbackImageString;
    }

    public void setFeedbackImageString(String feedbackImageString) {
        this.feedbackImageString = feedbackImageString;
    }

    public String getChoiceanswerfeedback() {
        return choiceanswerfeedback;
    }

    public void setChoiceanswerfeedback(String choiceanswerfeedback) {
        this.choiceanswerfeedback = choiceanswerfeedback;
    }

    public String getChoiceid() {
        return choiceid;
    }

    public void setChoiceid(String choiceid) {
        this.choiceid = choiceid;
    }

    public String getChoiceanswer() {
        return choiceanswer;
    }

    public void setChoiceanswer(String choiceanswer) {
        this.choiceanswer = choiceanswer;
    }

    public String getCorrectanswer() {
        return correctanswer;
    }

    public void setCorrectanswer(String correctanswer) {
        this.correctanswer = correctanswer;
    }

    public String getAnswerImageArr() {
        return answerImageArr;
    }

    public void setAnswerImageArr(String answerImageArr) {
        this.answerImageArr = answerImageArr;
    }

    public String getAnsImageSizeArray() {
        return ansImageSizeArray;
    }

    public void setAnsImageSizeArray(String ansImageSizeArray) {
        this.ansImageSizeArray = ansImageSizeArray;
    }

    public String getFeedbackImageSize() {
        return feedbackImageSize;
    }

    public void setFeedbackImageSize(String feedbackImageSize) {
        this.feedbackImageSize = feedbackImageSize;
    }

    public String getAnswerGrade() {
        return answerGrade;
    }

    public void setAnswerGrade(String answerGrade) {
        this.answerGrade = answerGrade;
    }

}
