package com.talbevel.app.bean;

/**
 * Commission details for one course. The earnings and flags are all Strings, so any sums or
 * comparisons need parsing first.
 */
public class TeacherCommissionDetailDTO {
	
	private String courseId;
	private String openWeb;
	/**
	 * Text, not a boolean, so callers must compare against the exact string the writer used.
	 */
	private String isTeacher;
	/**
	 * Stored as text; this class never checks that the two earnings add up to anything.
	 */
	private String teacherEarning;
	private String talbevelEarning;
	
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
	 * @return the openWeb
	 */
	public String getOpenWeb() {
		return openWeb;
	}
	/**
	 * @param openWeb the openWeb to set
	 */
	public void setOpenWeb(String openWeb) {
		this.openWeb = openWeb;
	}
	
	/**
	 * @return the isTeacher
	 */
	public String getIsTeacher() {
		return isTeacher;
	}
	/**
	 * @param isTeacher the isTeacher to set
	 */
	public void setIsTeacher(String isTeacher) {
		this.isTeacher = isTeacher;
	}
	/**
	 * @return the teacherEarning
	 */
	public String getTeacherEarning() {
		return teacherEarning;
	}
	/**
	 * @param teacherEarning the teacherEarning to set
	 */
	public void setTeacherEarning(String teacherEarning) {
		this.teacherEarning = teacherEarning;
	}
	/**
	 * @return the talbevelEarning
	 */
	public String getTalbevelEarning() {
		return talbevelEarning;
	}
	/**
	 * @param talbevelEarning the talbevelEarning to set
	 */
	public void setTalbevelEarning(String talbevelEarning) {
		this.talbevelEarning = talbevelEarning;
	}

	

}
