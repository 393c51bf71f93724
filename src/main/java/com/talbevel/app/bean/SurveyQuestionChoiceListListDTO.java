/*
 * Holds one choice's id and content as strings, set and read through plain accessors with no
 * checks.
 */
package com.talbevel.app.bean;

/**
 * One choice of a survey question.
 */
public class SurveyQuestionChoiceListListDTO {

	private String choiceid;
	private String content;

	public String getChoiceid() {
		return choiceid;
	}

	public void setChoiceid(String choiceid) {
		this.choiceid = choiceid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
