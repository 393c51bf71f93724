/*
 * Mutable holder that wraps a list of SurveyResponseDTO entries with a status, a survey id and two
 * checksum strings. It only stores and returns what is set, with no validation or copying.
 */
package com.talbevel.app.bean;

import java.util.List;

public class SurveyResponseArrayDTO {

	private String status;
	private String serverChecksum;
	/**
	 * Kept as a separate value from serverChecksum, and nothing in this class compares the two.
	 */
	private String serverDataLocalChecksum;
	private String surveyId;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getServerChecksum() {
		return serverChecksum;
	}
	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}
	
	/**
	 * This is an ordinary field even though it is declared between accessors. It is null until
	 * setSurveyQuestionList is called, and the getter hands back the caller's list object.
	 */
	private List<SurveyResponseDTO> surveyQuestionList;

	public List<SurveyResponseDTO> getSurveyQuestionList() {
		return surveyQuestionList;
	}
	public void setSurveyQuestionList(List<SurveyResponseDTO> surveyQuestionList) {
		this.surveyQuestionList = surveyQuestionList;
	}
	/**
	 * @return the serverDataLocalChecksum
	 */
	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}
	/**
	 * @param serverDataLocalChecksum the serverDataLocalChecksum to set
	 */
	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}
	
	/**
	 * @return the surveyId
	 */
	public String getSurveyId() {
		return surveyId;
	}
	/**
	 * @param surveyId the surveyId to set
	 */
	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}
	
}
