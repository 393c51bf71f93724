package com.talbevel.app.bean;

/**
 * Flat holder for one survey entry. Every field is a String, including the ids, dates, checksums
 * and the two "Arr"/"Array" fields. Dates and ids therefore compare as text unless the caller
 * parses them first.
 */
public class SurveyListDTO  {

	private String questionnaireServerID;
	private String courseID;
	private String name;
	private String intro;
	/**
	 * Stored as given, with no parsing or ordering check against closedate.
	 */
	private String opendate;
	private String closedate;
	private String responsetype;
	private String cmid;
	private String timemodified;
	private String surveyType;
	private String searchKeywordInfo;
	/**
	 * Kept apart from serverChecksum below. The two values are stored and returned independently
	 * and are never compared here.
	 */
	private String serverDataLocalChecksum;
	private String status;
	/**
	 * A single String despite the name; any splitting into items is up to the caller.
	 */
	private String questionImageArr;
	private String surveySizeArray;
	private String serverChecksum;
	/**
	 * This field is separate from courseID above, and each has its own getter and setter. Setting
	 * one never changes the other, so a reader must use the same spelling as the writer.
	 */
	private String courseId;
	
	
	/**
	 * @return the questionnaireServerID
	 */
	public String getQuestionnaireServerID() {
		return questionnaireServerID;
	}
	/**
	 * @param questionnaireServerID the questionnaireServerID to set
	 */
	public void setQuestionnaireServerID(String questionnaireServerID) {
		this.questionnaireServerID = questionnaireServerID;
	}
	/**
	 * @return the courseID
	 */
	public String getCourseID() {
		return courseID;
	}
	/**
	 * @param courseID the courseID to set
	 */
	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the intro
	 */
	public String getIntro() {
		return intro;
	}
	/**
	 * @param intro the intro to set
	 */
	public void setIntro(String intro) {
		this.intro = intro;
	}
	/**
	 * @return the opendate
	 */
	public String getOpendate() {
		return opendate;
	}
	/**
	 * @param opendate the opendate to set
	 */
	public void setOpendate(String opendate) {
		this.opendate = opendate;
	}
	/**
	 * @return the closedate
	 */
	public String getClosedate() {
		return closedate;
	}
	/**
	 * @param closedate the closedate to set
	 */
	public void setClosedate(String closedate) {
		this.closedate = closedate;
	}
	/**
	 * @return the responsetype
	 */
	public String getResponsetype() {
		return responsetype;
	}
	/**
	 * @param responsetype the responsetype to set
	 */
	public void setResponsetype(String responsetype) {
		this.responsetype = responsetype;
	}
	/**
	 * @return the cmid
	 */
	public String getCmid() {
		return cmid;
	}
	/**
	 * @param cmid the cmid to set
	 */
	public void setCmid(String cmid) {
		this.cmid = cmid;
	}
	/**
	 * @return the timemodified
	 */
	public String getTimemodified() {
		return timemodified;
	}
	/**
	 * @param timemodified the timemodified to set
	 */
	public void setTimemodified(String timemodified) {
		this.timemodified = timemodified;
	}
	/**
	 * @return the surveyType
	 */
	public String getSurveyType() {
		return surveyType;
	}
	/**
	 * @param surveyType the surveyType to set
	 */
	public void setSurveyType(String surveyType) {
		this.surveyType = surveyType;
	}
	/**
	 * @return the searchKeywordInfo
	 */
	public String getSearchKeywordInfo() {
		return searchKeywordInfo;
	}
	/**
	 * @param searchKeywordInfo the searchKeywordInfo to set
	 */
	public void setSearchKeywordInfo(String searchKeywordInfo) {
		this.searchKeywordInfo = searchKeywordInfo;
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
	 * @return the questionImageArr
	 */
	public String getQuestionImageArr() {
		return questionImageArr;
	}
	/**
	 * @param questionImageArr the questionImageArr to set
	 */
	public void setQuestionImageArr(String questionImageArr) {
		this.questionImageArr = questionImageArr;
	}
	/**
	 * @return the surveySizeArray
	 */
	public String getSurveySizeArray() {
		return surveySizeArray;
	}
	/**
	 * @param surveySizeArray the surveySizeArray to set
	 */
	public void setSurveySizeArray(String surveySizeArray) {
		this.surveySizeArray = surveySizeArray;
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
	
}
