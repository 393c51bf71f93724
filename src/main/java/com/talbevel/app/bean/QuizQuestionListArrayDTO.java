/*
 * A mutable holder that groups a quiz's question list and question-bank list with a status, a quiz
 * id and two checksum strings, filled and read only through plain getter and setter pairs. Every
 * field starts null until its setter runs. The list getters return the very list passed in, so
 * changes made through either reference show up in the other.
 */
package com.talbevel.app.bean;

import java.util.List;

public class QuizQuestionListArrayDTO {
    private List<QuizQuestionListDTO> quizquestionList;
    private List<QuizQuestionBankDTO> quizQuestionBankList;

    /**
     * Both checksum values are opaque strings here; the class never compares them, so any matching
     * between them happens in the callers.
     */
    private String serverChecksum;
    private String serverDataLocalChecksum;
    private String status;
    private String quizId;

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

    public List<QuizQuestionListDTO> getQuizquestionList() {
        return quizquestionList;
    }

    public void setQuizquestionList(List<QuizQuestionListDTO> quizquestionList) {
        this.quizquestionList = quizquestionList;
    }

    public List<QuizQuestionBankDTO> getQuizQuestionBankList() {
        return quizQuestionBankList;
    }

    public void setQuizQuestionBankList(List<QuizQuestionBankDTO> quizQuestionBankList) {
        this.quizQuestionBankList = quizQuestionBankList;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }
}
