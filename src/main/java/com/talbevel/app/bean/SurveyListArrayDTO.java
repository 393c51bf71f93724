/*
 * Mutable holder that pairs a status and a course id with one list of SurveyListDTO entries and
 * three lists of string rows. Every field is stored and returned through plain accessors, with no
 * copying and no checks.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;
import java.util.List;

public class SurveyListArrayDTO {

	private String status;
	private String courseId;
	
	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	/**
	 * Not created by this class, so it stays null until setSurveyList is called, and the getter
	 * returns the caller's own list object.
	 */
	private List<SurveyListDTO> surveyList;
	
	/**
	 * Each inner ArrayList is one row of string values. Rows are stored exactly as given, so the
	 * caller and this holder share the same list objects.
	 */
	private  ArrayList<ArrayList<String>> surveyFilteredList;
	private  ArrayList<ArrayList<String>> surveyArcheivedList;
	/**
	 * Has the same row shape as surveyFilteredList.
	 */
	private  ArrayList<ArrayList<String>> surveyRedList;
	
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
	 * @return the surveyList
	 */
	public List<SurveyListDTO> getSurveyList() {
		return surveyList;
	}
	/**
	 * @param surveyList the surveyList to set
	 */
	public void setSurveyList(List<SurveyListDTO> surveyList) {
		this.surveyList = surveyList;
	}
	/**
	 * @return the surveyFilteredList
	 */
	public ArrayList<ArrayList<String>> getSurveyFilteredList() {
		return surveyFilteredList;
	}
	/**
	 * @param surveyFilteredList the surveyFilteredList to set
	 */
	public void setSurveyFilteredList(
			ArrayList<ArrayList<String>> surveyFilteredList) {
		this.surveyFilteredList = surveyFilteredList;
	}
		
	public ArrayList<ArrayList<String>> getSurveyArcheivedList() {
		return surveyArcheivedList;
	}

	public void setSurveyArcheivedList(
			ArrayList<ArrayList<String>> surveyArcheivedList) {
		this.surveyArcheivedList = surveyArcheivedList;
	}

	public ArrayList<ArrayList<String>> getsurveyRedList() {
		return surveyRedList;
	}

	public void setsurveyRedListt(
			ArrayList<ArrayList<String>> surveyRedList) {
		this.surveyRedList = surveyRedList;
	}

}
