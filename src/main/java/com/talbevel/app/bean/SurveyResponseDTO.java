/*
 * Flat mutable record of one survey response: a questionnaire id, a choice id, a response
 * timestamp and a status, plus the survey* attributes stored with it. Every value is held as a
 * String, so callers must parse and null-check values themselves.
 */
package com.talbevel.app.bean;

public class SurveyResponseDTO {

	private String questionarieId;
	
	private String choiceId;
	
	/**
	 * Stored as text with no format enforced here, so any ordering by this value depends on how
	 * the caller writes it.
	 */
	private String responseTimestamp;
	
	private String status;
	
	private String surveyId;
	
	/**
	 * Like every field here, this is kept as an unparsed String. Sorted as text, "10" comes before
	 * "9", so convert these values before comparing them as numbers.
	 */
	private String surveyprecise;
	
	private String surveylength;
	
	private String surveyposition;
	
	/**
	 * surveytype_id and surveytype are independent fields, and setting one never updates the
	 * other.
	 */
	private String surveytype_id;
	
	/**
	 * surveydeleted and surveyrequired are held as raw strings with no conversion to boolean, so
	 * each caller decides which text counts as set.
	 */
	private String surveydeleted;
	
	private String surveyrequired;
	
	private String surveycontent;
	
	private String surveytype;
	
	private String surveyname;

	public String getQuestionarieId() {
		return questionarieId;
	}

	public void setQuestionarieId(String questionarieId) {
		this.questionarieId = questionarieId;
	}

	public String getChoiceId() {
		return choiceId;
	}

	public void setChoiceId(String choiceId) {
		this.choiceId = choiceId;
	}

	public String getResponseTimestamp() {
		return responseTimestamp;
	}

	public void setResponseTimestamp(String responseTimestamp) {
		this.responseTimestamp = responseTimestamp;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

	public String getSurveyprecise() {
		return surveyprecise;
	}

	public void setSurveyprecise(String surveyprecise) {
		this.surveyprecise = surveyprecise;
	}

	public String getSurveylength() {
		return surveylength;
	}

	public void setSurveylength(String surveylength) {
		this.surveylength = surveylength;
	}

	public String getSurveyposition() {
		return surveyposition;
	}

	public void setSurveyposition(String surveyposition) {
		this.surveyposition = surveyposition;
	}

	public String getSurveytype_id() {
		return surveytype_id;
	}

	public void setSurveytype_id(String surveytype_id) {
		this.surveytype_id = surveytype_id;
	}

	public String getSurveydeleted() {
		return surveydeleted;
	}

	public void setSurveydeleted(String surveydeleted) {
		this.surveydeleted = surveydeleted;
	}

	public String getSurveyrequired() {
		return surveyrequired;
	}

	public void setSurveyrequired(String surveyrequired) {
		this.surveyrequired = surveyrequired;
	}

	public String getSurveycontent() {
		return surveycontent;
	}

	public void setSurveycontent(String surveycontent) {
		this.surveycontent = surveycontent;
	}

	public String getSurveytype() {
		return surveytype;
	}

	public void setSurveytype(String surveytype) {
		this.surveytype = surveytype;
	}

	public String getSurveyname() {
		return surveyname;
	}

	public void setSurveyname(String surveyname) {
		this.surveyname = surveyname;
	}
	
}
