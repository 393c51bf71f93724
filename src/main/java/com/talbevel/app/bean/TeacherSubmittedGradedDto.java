package com.talbevel.app.bean;

/**
 * One student submission row for grading. Every value, including grade and timecreated, is a
 * String and is never parsed or validated here.
 */
public class TeacherSubmittedGradedDto {

	private String	first_name;
	private String	last_name;
	private String	timecreated;
	/**
	 * The submitting user's id. It is a separate value from submit_id, which is the submission's
	 * own id.
	 */
	private String	submit_user_id;
	/**
	 * Separate from submissionStatus. The two are set and read independently and nothing here
	 * keeps them consistent.
	 */
	private String    gradingstatus;
	private String    submit_id;
	private String    submissionStatus;
	/**
	 * Text, so a numeric grade needs parsing and an empty or non-numeric value is not rejected.
	 */
	private String    grade;
	private String    modType;
	
	public String getTimecreated() {
		return timecreated;
	}
	public void setTimecreated(String timecreated) {
		this.timecreated = timecreated;
	}
	/**
	 * @return the grade
	 */
	public String getGrade() {
		return grade;
	}
	/**
	 * @param grade the grade to set
	 */
	public void setGrade(String grade) {
		this.grade = grade;
	}
	/**
	 * @return the submit_user_id
	 */
	public String getSubmit_user_id() {
		return submit_user_id;
	}
	/**
	 * @param submit_user_id the submit_user_id to set
	 */
	public void setSubmit_user_id(String submit_user_id) {
		this.submit_user_id = submit_user_id;
	}
	/**
	 * @return the first_name
	 */
	public String getFirst_name() {
		return first_name;
	}
	/**
	 * @param first_name the first_name to set
	 */
	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
	/**
	 * @return the last_name
	 */
	public String getLast_name() {
		return last_name;
	}
	/**
	 * @param last_name the last_name to set
	 */
	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	/**
	 * @return the gradingstatus
	 */
	public String getGradingstatus() {
		return gradingstatus;
	}
	/**
	 * @param gradingstatus the gradingstatus to set
	 */
	public void setGradingstatus(String gradingstatus) {
		this.gradingstatus = gradingstatus;
	}
	/**
	 * @return the submit_id
	 */
	public String getSubmit_id() {
		return submit_id;
	}
	/**
	 * @param submit_id the submit_id to set
	 */
	public void setSubmit_id(String submit_id) {
		this.submit_id = submit_id;
	}
	
	/**
	 * @return the submissionStatus
	 */
	public String getSubmissionStatus() {
		return submissionStatus;
	}
	/**
	 * @param submissionStatus the submissionStatus to set
	 */
	public void setSubmissionStatus(String submissionStatus) {
		this.submissionStatus = submissionStatus;
	}
	public String getModType() {
		return modType;
	}
	public void setModType(String modType) {
		this.modType = modType;
	}
	
}
