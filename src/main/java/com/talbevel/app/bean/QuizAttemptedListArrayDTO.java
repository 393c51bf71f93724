/*
 * Wraps a list of QuizAttemptedListDTO entries together with a status, a max created date and two
 * checksum Strings that sit beside the list.
 */
package com.talbevel.app.bean;

import java.util.List;

public class QuizAttemptedListArrayDTO{
    /**
     * Four String fields in one declaration. All start null, and the setters store values
     * unchanged.
     */
    private String status, maxCreatedDate, serverDataLocalChecksum,
    serverChecksum;
    /**
     * Null until setAttemptedQuiz runs, and the getter returns that same list, so changes to it
     * show through this object.
     */
    private List<QuizAttemptedListDTO> attemptedQuiz;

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

    public String getMaxCreatedDate() {
        return maxCreatedDate;
    }

    public void setMaxCreatedDate(String maxCreatedDate) {
        this.maxCreatedDate = maxCreatedDate;
    }

    public List<QuizAttemptedListDTO> getAttemptedQuiz() {
        return attemptedQuiz;
    }

    public void setAttemptedQuiz(List<QuizAttemptedListDTO> attemptedQuiz) {
        this.attemptedQuiz = attemptedQuiz;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }
}
