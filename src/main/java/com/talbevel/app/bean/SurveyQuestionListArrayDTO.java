package com.talbevel.app.bean;

import java.util.List;

/**
 * Holds the question list for one survey in one course, along with a status and two checksum
 * strings. The fields are independent and nothing here checks one against another.
 */
public class SurveyQuestionListArrayDTO {

	private String status;
	private String serverDataLocalChecksum;
	private String serverChecksum;
	private String courseId;
	private String surveyId;
	/**
	 * Null until set. The setter keeps the caller's list reference rather than a copy, so later
	 * changes to that list are visible through the getter.
	 */
	private List<SurveyQuestionListDTO> surveyquestionList;
	
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the surveyquestionList
	 */
	public List<SurveyQuestionListDTO> getSurveyquestionList() {
		return surveyquestionList;
	}
	/**
	 * @param surveyquestionList the surveyquestionList to set
	 */
	public void setSurveyquestionList(List<SurveyQuestionListDTO> surveyquestionList) {
		this.surveyquestionList = surveyquestionList;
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
	 * @return the serverChecksum
	 */
	public String getServerChecksum() {
		return serverChecksum;
	}
	/**
	 * @param serverChecksum the serverChecksum to set
	 */
	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}
	
	/**
	 * @return the courseId
	 */
	public String getCourseId() {
		return courseId;
	}
	/**
	 * @param courseId the courseId to set
	 */
	public void setCourseId(String courseId) {
		this.courseId = courseId;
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
