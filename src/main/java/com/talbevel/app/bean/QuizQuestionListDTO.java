/*
 * Carries the attributes of one quiz question as a mutable bean: its answer list plus a long run
 * of String fields for text, type, ids, images, grading and feedback, read and written only
 * through matching getter and setter pairs. No method derives, validates or links one field to
 * another, so each value is exactly what the last setter stored, or null before any setter runs.
 * It can sit inside the question list of QuizQuestionListArrayDTO. The quizAnswersList getter
 * returns the same list object that was set, so edits through either reference are shared.
 */
package com.talbevel.app.bean;

import java.util.List;

public class QuizQuestionListDTO {
    /**
     * The only collection field; it is stored by reference and stays null rather than empty until
     * setQuizAnswersList runs, so callers that iterate it must check for null first.
     */
    private List<QuizAnswersListDTO> quizAnswersList;

    /**
     * Every scalar below is a String, including the ids, the answer count and the is-prefixed
     * fields, so any numeric or boolean meaning must be parsed by whoever reads them; a missing
     * value shows up as null, not as zero or false.
     */
    private String quesid;
    private String quesname;
    private String questext;
    private String questype;
    /**
     * Holds a single String, not an array or list, and so does quesImgSizeArray; splitting either
     * into elements is left to the code that reads them.
     */
    private String quiestionImageArr;
    private String serverDataLocalChecksum;
    private String status;
    private String quesImgSizeArray;
    private String categoryId;
    private String quizQuestionDescription;
    private String quizQuestionDefaultValue;
    /**
     * This quiz id is kept apart from the one on QuizQuestionListArrayDTO; nothing here keeps the
     * two in step, so a caller that changes one must set the other itself.
     */
    private String quizId;
    /**
     * Kept apart from quesid; the bean never fills one from the other, so both must be set
     * explicitly when both are needed.
     */
    private String quizQuestionLocalId;
    private String multipleAnswerFormate;
    private String quizCourseId;
    private String quizCmid;
    private String questionGeneralFeedback;
    /**
     * Both fields are Strings rather than booleans, so a check such as comparing to a literal has
     * to handle null, which is the value until setIsMultiChoice or setIsMultiChoiceAnswerShuffle
     * is called.
     */
    private String isMultiChoice;
    private String isMultiChoiceAnswerShuffle;
    private String quizAnswer;
    private String quizAnswerGrade;
    /**
     * Held as a String, so arithmetic on the count needs a parse; a caller using Integer.parseInt
     * gets NumberFormatException for null or non-numeric text.
     */
    private String quizNumberOfAnswers;
    /**
     * Independent of quizCorrectAnswer declared below; the class holds both and never copies
     * between them, so reading one after setting the other returns that field's own last stored
     * value, or null.
     */
    private String correctAnswer;
    /**
     * These feedback strings sit beside the hint and the other feedback fields with no method
     * choosing among them, so which one applies to a given answer is decided outside this class.
     */
    private String feedbackTrue;
    private String feedbackFalse;
    private String correctFeedback;
    private String partiallyCorrectFeedback;
    private String incorrectFeedback;
    private String hint;
    private String multiChoicefeedback;
    private String responsefieldlines;
    private String answerFeedback;

    private String quizCorrectAnswer;

    public String getQuizCorrectAnswer() {
        return quizCorrectAnswer;
    }

    public void setQuizCorrectAnswer(String quizCorrectAnswer) {
        this.quizCorrectAnswer = quizCorrectAnswer;
    }

    public String getQuizQuestionLocalId() {
        return quizQuestionLocalId;
    }

    public void setQuizQuestionLocalId(String quizQuestionLocalId) {
        this.quizQuestionLocalId = quizQuestionLocalId;
    }

    public String getQuesid() {
        return quesid;
    }

    public void setQuesid(String quesid) {
        this.quesid = quesid;
    }

    public String getQuesname() {
        return quesname;
    }

    public void setQuesname(String quesname) {
        this.quesname = quesname;
    }

    public String getQuestext() {
        return questext;
    }

    public void setQuestext(String questext) {
        this.questext = questext;
    }

    public String getQuestype() {
        return questype;
    }

    public void setQuestype(String questype) {
        this.questype = questype;
    }

    public List<QuizAnswersListDTO> getQuizAnswersList() {
        return quizAnswersList;
    }

    public void setQuizAnswersList(List<QuizAnswersListDTO> quizAnswersList) {
        this.quizAnswersList = quizAnswersList;
    }

    public String getQuiestionImageArr() {
        return quiestionImageArr;
    }

    public void setQuiestionImageArr(String quiestionImageArr) {
        this.quiestionImageArr = quiestionImageArr;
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

    public String getQuesImgSizeArray() {
        return quesImgSizeArray;
    }

    public void setQuesImgSizeArray(String quesImgSizeArray) {
        this.quesImgSizeArray = quesImgSizeArray;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getQuizQuestionDescription() {
        return quizQuestionDescription;
    }

    public void setQuizQuestionDescription(String quizQuestionDescription) {
        this.quizQuestionDescription = quizQuestionDescription;
    }

    public String getQuizQuestionDefaultValue() {
        return quizQuestionDefaultValue;
    }

    public void setQuizQuestionDefaultValue(String quizQuestionDefaultValue) {
        this.quizQuestionDefaultValue = quizQuestionDefaultValue;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getMultipleAnswerFormate() {
        return multipleAnswerFormate;
    }

    public void setMultipleAnswerFormate(String multipleAnswerFormate) {
        this.multipleAnswerFormate = multipleAnswerFormate;
    }

    public String getQuizCourseId() {
        return quizCourseId;
    }

    public void setQuizCourseId(String quizCourseId) {
        this.quizCourseId = quizCourseId;
    }

    public String getQuizCmid() {
        return quizCmid;
    }

    public void setQuizCmid(String quizCmid) {
        this.quizCmid = quizCmid;
    }

    public String getQuestionGeneralFeedback() {
        return questionGeneralFeedback;
    }

    public void setQuestionGeneralFeedback(String questionGeneralFeedback) {
        this.questionGeneralFeedback = questionGeneralFeedback;
    }

    public String getIsMultiChoice() {
        return isMultiChoice;
    }

    public void setIsMultiChoice(String isMultiChoice) {
        this.isMultiChoice = isMultiChoice;
    }

    public String getIsMultiChoiceAnswerShuffle() {
        return isMultiChoiceAnswerShuffle;
    }

    public void setIsMultiChoiceAnswerShuffle(String isMultiChoiceAnswerShuffle) {
        this.isMultiChoiceAnswerShuffle = isMultiChoiceAnswerShuffle;
    }

    public String getQuizAnswer() {
        return quizAnswer;
    }

    public void setQuizAnswer(String quizAnswer) {
        this.quizAnswer = quizAnswer;
    }

    public String getQuizAnswerGrade() {
        return quizAnswerGrade;
    }

    public void setQuizAnswerGrade(String quizAnswerGrade) {
        this.quizAnswerGrade = quizAnswerGrade;
    }

    public String getQuizNumberOfAnswers() {
        return quizNumberOfAnswers;
    }

    public void setQuizNumberOfAnswers(String quizNumberOfAnswers) {
        this.quizNumberOfAnswers = quizNumberOfAnswers;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getFeedbackTrue() {
        return feedbackTrue;
    }

    public void setFeedbackTrue(String feedbackTrue) {
        this.feedbackTrue = feedbackTrue;
    }

    public String getFeedbackFalse() {
        return feedbackFalse;
    }

    public void setFeedbackFalse(String feedbackFalse) {
        this.feedbackFalse = feedbackFalse;
    }

    public String getCorrectFeedback() {
        return correctFeedback;
    }

    public void setCorrectFeedback(String correctFeedback) {
        this.correctFeedback = correctFeedback;
    }

    public String getPartiallyCorrectFeedback() {
        return partiallyCorrectFeedback;
    }

    public void setPartiallyCorrectFeedback(String partiallyCorrectFeedback) {
        this.partiallyCorrectFeedback = partiallyCorrectFeedback;
    }

    public String getIncorrectFeedback() {
        return incorrectFeedback;
    }

    public void setIncorrectFeedback(String incorrectFeedback) {
        this.incorrectFeedback = incorrectFeedback;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getMultiChoicefeedback() {
        return multiChoicefeedback;
    }

    public void setMultiChoicefeedback(String multiChoicefeedback) {
        this.multiChoicefeedback = multiChoicefeedback;
    }

    public String getResponsefieldlines() {
        return responsefieldlines;
    }

    public void setResponsefieldlines(String responsefieldlines) {
        this.responsefieldlines = responsefieldlines;
    }

    public String getAnswerFeedback() {
        return answerFeedback;
    }

    public void setAnswerFeedback(String answerFeedback) {
        this.answerFeedback = answerFeedback;
    }
}
