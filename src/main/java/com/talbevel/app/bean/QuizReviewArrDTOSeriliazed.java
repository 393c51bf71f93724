/*
 * Gson target for a quiz review response: the @SerializedName keys map the JSON object
 * attemptsummarydata to attemptedData and the array questions to a list of
 * QuizReviewDataDTOSeriliazed. A key absent from the JSON leaves its field null, so both getters
 * may return null.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizReviewArrDTOSeriliazed {
    @SerializedName("attemptsummarydata")
    private QuizAttemptedDataDTOSeriliazed attemptedData;

    @SerializedName("questions")
    private List<QuizReviewDataDTOSeriliazed> questions;

    public QuizAttemptedDataDTOSeriliazed getAttemptedData() {
        return attemptedData;
    }

    public void setAttemptedData(QuizAttemptedDataDTOSeriliazed attemptedData) {
        this.attemptedData = attemptedData;
    }

    public List<QuizReviewDataDTOSeriliazed> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuizReviewDataDTOSeriliazed> questions) {
        this.questions = questions;
    }
}
