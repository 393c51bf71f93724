package com.talbevel.app.bean;

/**
 * The number of attempts made at one quiz.
 */
public class QuizAttemptedListDTO {

	private String quizId;
	private String attempts;

	public String getQuizId() {
		return quizId;
	}

	public void setQuizId(String quizId) {
		this.quizId = quizId;
	}

	public String getAttempts() {
		return attempts;
	}

	public void setAttempts(String attempts) {
		this.attempts = attempts;
	}
}
