/*
 * Holds the values for one course as a mutable bean: each field is private and reached only
 * through a getter and setter pair that stores or returns it unchanged, with no validation,
 * defaults or derived values. The course id, duration, dates and int type codes are numeric, while
 * the fee amounts, currency and most descriptive values are strings, so any arithmetic or parsing
 * happens in callers. Boxed fields start as null and primitive ones as 0 until set.
 */
package com.talbevel.app.bean;

public class CreateCourseBean {

	private String courseShortName;
	private String courseCurrency;
	private String courseFormatType;
	private String courseName;
	/**
	 * Boxed Long, so an unassigned course id reads as null rather than 0, and unboxing it into a
	 * long while unset throws NullPointerException.
	 */
	private Long courseId;
	/**
	 * Primitive, so an unset duration is 0 and cannot be told apart from an explicit 0.
	 */
	private long courseDuration;
	private String courseDurationType;
	private String courseDescription;
	/**
	 * courseFee, talbevelPlatformFee and teacherEarning are independent strings, so setting one
	 * never changes the others and any numeric handling is left to callers.
	 */
	private String courseFee;
	private String talbevelPlatformFee;
	private String teacherEarning;
	/**
	 * Start and end dates are boxed Long values that may be null, and no ordering between them is
	 * enforced here.
	 */
	private Long courseStartDate;
	private Long courseEndDate;
	/**
	 * These int codes, like certificateProvided below, read as 0 when never set.
	 */
	private int courseSubType;
	private int courseMainType;
	private int courseCategoryId;
	private int certificateProvided;
	private String courseImageFilePath;
	/**
	 * The accessors carry the same couseTeacherServerId spelling, so renaming the field means
	 * renaming getCouseTeacherServerId and setCouseTeacherServerId together with their callers.
	 */
	private long couseTeacherServerId;
	/**
	 * featuredTeacherId is a String while couseTeacherServerId is a long, so the two cannot be
	 * compared without a conversion.
	 */
	private String featuredTeacherId;
	private String featuredTeacherName;
	private String whoShouldGo;
	private String courseInstitutionName;
	private String courseProgramName;
	private String courseWebBrowserAccess;
	/**
	 * mainCourseTypeCategoryId is text whereas courseCategoryId is an int; the two are stored
	 * independently and never cross-checked.
	 */
	private String mainCourseTypeCategoryId;
	private String courseCategoryName;
	private String courseTypeShortCode;
	
	public String getCourseCurrency() {
		return courseCurrency;
	}
	public void setCourseCurrency(String courseCurrency) {
		this.courseCurrency = courseCurrency;
	}
	public String getCourseFormatType() {
		return courseFormatType;
	}
	public void setCourseFormatType(String courseFormatType) {
		this.courseFormatType = courseFormatType;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseShortName() {
		return courseShortName;
	}
	public void setCourseShortName(String courseShortName) {
		this.courseShortName = courseShortName;
	}
	
	public String getCourseImageFilePath() {
		return courseImageFilePath;
	}
	public void setCourseImageFilePath(String courseImageFilePath) {
		this.courseImageFilePath = courseImageFilePath;
	}
	public String getCourseDescription() {
		return courseDescription;
	}
	public void setCourseDescription(String courseDescription) {
		this.courseDescription = courseDescription;
	}
	public int getCourseMainType() {
		return courseMainType;
	}
	public void setCourseMainType(int courseMainType) {
		this.courseMainType = courseMainType;
	}
	public int getCourseSubType() {
		return courseSubType;
	}
	public void setCourseSubType(int courseSubType) {
		this.courseSubType = courseSubType;
	}
	public String getCourseFee() {
		return courseFee;
	}
	public void setCourseFee(String courseFee) {
		this.courseFee = courseFee;
	}
	public String getTeacherEarning() {
		return teacherEarning;
	}
	public void setTeacherEarning(String teacherEarning) {
		this.teacherEarning = teacherEarning;
	}
	public String getTalbevelPlatformFee() {
		return talbevelPlatformFee;
	}
	public void setTalbevelPlatformFee(String talbevelPlatformFee) {
		this.talbevelPlatformFee = talbevelPlatformFee;
	}
	
	public String getFeaturedTeacherName() {
		return featuredTeacherName;
	}
	public void setFeaturedTeacherName(String featuredTeacherName) {
		this.featuredTeacherName = featuredTeacherName;
	}
	
	public String getWhoShouldGo() {
		return whoShouldGo;
	}
	public void setWhoShouldGo(String whoShouldGo) {
		this.whoShouldGo = whoShouldGo;
	}
	public int getCourseCategoryId() {
		return courseCategoryId;
	}
	public void setCourseCategoryId(int courseCategoryId) {
		this.courseCategoryId = courseCategoryId;
	}
	public int getCertificateProvided() {
		return certificateProvided;
	}
	public void setCertificateProvided(int certificateProvided) {
		this.certificateProvided = certificateProvided;
	}
	public long getCourseDuration() {
		return courseDuration;
	}
	public void setCourseDuration(long courseDuration) {
		this.courseDuration = courseDuration;
	}
	public long getCouseTeacherServerId() {
		return couseTeacherServerId;
	}
	public void setCouseTeacherServerId(long couseTeacherServerId) {
		this.couseTeacherServerId = couseTeacherServerId;
	}
	public String getFeaturedTeacherId() {
		return featuredTeacherId;
	}
	public void setFeaturedTeacherId(String featuredTeacherId) {
		this.featuredTeacherId = featuredTeacherId;
	}
	public String getCourseDurationType() {
		return courseDurationType;
	}
	public void setCourseDurationType(String courseDurationType) {
		this.courseDurationType = courseDurationType;
	}
	public Long getCourseStartDate() {
		return courseStartDate;
	}
	public void setCourseStartDate(Long courseStartDate) {
		this.courseStartDate = courseStartDate;
	}
	public Long getCourseEndDate() {
		return courseEndDate;
	}
	public void setCourseEndDate(Long courseEndDate) {
		this.courseEndDate = courseEndDate;
	}
	public String getCourseInstitutionName() {
		return courseInstitutionName;
	}
	public void setCourseInstitutionName(String courseInstitutionName) {
		this.courseInstitutionName = courseInstitutionName;
	}
	public String getCourseProgramName() {
		return courseProgramName;
	}
	public void setCourseProgramName(String courseProgramName) {
		this.courseProgramName = courseProgramName;
	}
	public String getCourseWebBrowserAccess() {
		return courseWebBrowserAccess;
	}
	public void setCourseWebBrowserAccess(String courseWebBrowserAccess) {
		this.courseWebBrowserAccess = courseWebBrowserAccess;
	}
	public String getMainCourseTypeCategoryId() {
		return mainCourseTypeCategoryId;
	}
	public void setMainCourseTypeCategoryId(String mainCourseTypeCategoryId) {
		this.mainCourseTypeCategoryId = mainCourseTypeCategoryId;
	}
	public String getCourseCategoryName() {
		return courseCategoryName;
	}
	public void setCourseCategoryName(String courseCategoryName) {
		this.courseCategoryName = courseCategoryName;
	}
	/**
	 * courseTypeShortCode is independent of the int courseMainType and courseSubType, so setting
	 * one leaves the others as they were.
	 */
	public String getCourseTypeShortCode() {
		return courseTypeShortCode;
	}
	public void setCourseTypeShortCode(String courseTypeShortCode) {
		this.courseTypeShortCode = courseTypeShortCode;
	}
}
