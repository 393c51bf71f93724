/*
 * Flat model for one row of a quiz review, pairing the question text and ids with the user's
 * answer, the correct answer and two booleans. Every field is public as well as wrapped by a
 * getter and setter, so code may read or write either way and both paths see the same value.
 * Strings start null and both booleans start false, so an unset row reads as not correct and not
 * practice.
 */
package com.talbevel.app.bean;

public class QuizReviewScreenDTO {
    public String quizQuestionType;
    public String quizServerID;
    public String quizDescription;
    /**
     * A primitive boolean, so unlike the Strings it cannot be null; a row built without calling
     * setIsQuizTypePractice reads false.
     */
    public boolean isQuizTypePractice;
    public String quizUserAnswer;
    public String quizUserAnswerServerID;
    public String quizCorrectAnswer;
    public String quizCorrectAnswerID;
    public String quizQuestionServerID;
    public String quizQuestion;
    /**
     * Set by callers rather than computed: the class never compares quizUserAnswer with
     * quizCorrectAnswer, so this flag reflects only what was last assigned.
     */
    public boolean isCorrect;

    public String getQuizQuestionType() {
        return quizQuestionType;
    }

    public void setQuizQuestionType(String quizQuestionType) {
        this.quizQuestionType = quizQuestionType;
    }

    public String getQuizServerID() {
        return quizServerID;
    }

    public void setQuizServerID(String quizServerID) {
        this.quizServerID = quizServerID;
    }

    public String getQuizDescription() {
        return quizDescription;
    }

    public void setQuizDescription(String quizDescription) {
        this.quizDescription = quizDescription;
    }

    public boolean isQuizTypePractice() {
        return isQuizTypePractice;
    }

    public void setIsQuizTypePractice(boolean quizTypePractice) {
        isQuizTypePractice = quizTypePractice;
    }

    public String getQuizUserAnswer() {
        return quizUserAnswer;
    }

    public void setQuizUserAnswer(String quizUserAnswer) {
        this.quizUserAnswer = quizUserAnswer;
    }

    public String getQuizUserAnswerServerID() {
        return quizUserAnswerServerID;
    }

    public void setQuizUserAnswerServerID(String quizUserAnswerServerID) {
        this.quizUserAnswerServerID = quizUserAnswerServerID;
    }

    public String getQuizCorrectAnswer() {
        return quizCorrectAnswer;
    }

    public void setQuizCorrectAnswer(String quizCorrectAnswer) {
        this.quizCorrectAnswer = quizCorrectAnswer;
    }

    public String getQuizCorrectAnswerID() {
        return quizCorrectAnswerID;
    }

    public void setQuizCorrectAnswerID(String quizCorrectAnswerID) {
        this.quizCorrectAnswerID = quizCorrectAnswerID;
    }

    public String getQuizQuestionServerID() {
        return quizQuestionServerID;
    }

    public void setQuizQuestionServerID(String quizQuestionServerID) {
        this.quizQuestionServerID = quizQuestionServerID;
    }

    public String getQuizQuestion() {
        return quizQuestion;
    }

    public void setQuizQuestion(String quizQuestion) {
        this.quizQuestion = quizQuestion;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(boolean correct) {
        isCorrect = correct;
    }
}
