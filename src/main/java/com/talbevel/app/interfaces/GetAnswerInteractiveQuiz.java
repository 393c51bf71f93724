/*
 * Single callback that delivers a quiz answer as a string.
 */
package com.talbevel.app.interfaces;

public interface GetAnswerInteractiveQuiz {
    public void getAnswer(String answer);
}
