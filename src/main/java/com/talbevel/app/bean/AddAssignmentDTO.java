/*
 * Holds the inputs for creating or updating an assignment: course, topic and block placement, name
 * and description, submission window dates, submission type and limits, grading and feedback
 * choices, plus local and server ids. Every value except the word-limit switch is a string stored
 * as given, with no parsing, validation or cross-field checks.
 */
package com.talbevel.app.bean;

public class AddAssignmentDTO {

	private String courseId;

	private String topicId;

	private String blockId;

	private String assignmentName;

	private String description;

	/**
	 * The three dates are plain strings; no format, and no ordering between start, due and cutoff,
	 * is enforced here.
	 */
	private String submissionsfromDate;

	private String dueDate;

	private String cutoffDate;

	private String submissionType;
	
	/**
	 * Limits such as this, maxAttempt and maxGradePoint are strings; callers parse them if they
	 * need numbers.
	 */
	private String maximumFiles;

	private String wordLimit;
	
	/**
	 * Kept apart from the wordLimit string; nothing here ties the two, so callers decide whether
	 * wordLimit applies when this is false.
	 */
	private boolean isWordLimit;

	private String maxAttempt;

	private String maxGradePoint;

	private String feedbackType;

	private String assignmentId;

	/**
	 * The only field with a default: empty string rather than null, so getAssigmentCmid returns ""
	 * until set.
	 */
	private String assigmentCmid = "";

	/**
	 * Set independently of assignmentId; neither value is derived from the other.
	 */
	private String assignmentLocalId;

	private String updateString;

	private String blockUniqueId;

	/**
	 * The getter is isWordLimit and the setter setIsWordLimit; callers must use these exact names.
	 */
	public boolean isWordLimit() {
		return isWordLimit;
	}

	public void setIsWordLimit(boolean isWordLimit) {
		this.isWordLimit = isWordLimit;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getBlockId() {
		return blockId;
	}

	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}

	public String getAssignmentName() {
		return assignmentName;
	}

	public void setAssignmentName(String assignmentName) {
		this.assignmentName = assignmentName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSubmissionsfromDate() {
		return submissionsfromDate;
	}

	public void setSubmissionsfromDate(String submissionsfromDate) {
		this.submissionsfromDate = submissionsfromDate;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getCutoffDate() {
		return cutoffDate;
	}

	public void setCutoffDate(String cutoffDate) {
		this.cutoffDate = cutoffDate;
	}

	public String getSubmissionType() {
		return submissionType;
	}

	public void setSubmissionType(String submissionType) {
		this.submissionType = submissionType;
	}

	public String getMaximumFiles() {
		return maximumFiles;
	}

	public void setMaximumFiles(String maximumFiles) {
		this.maximumFiles = maximumFiles;
	}

	public String getWordLimit() {
		return wordLimit;
	}

	public void setWordLimit(String wordLimit) {
		this.wordLimit = wordLimit;
	}

	public String getMaxAttempt() {
		return maxAttempt;
	}

	public void setMaxAttempt(String maxAttempt) {
		this.maxAttempt = maxAttempt;
	}

	public String getMaxGradePoint() {
		return maxGradePoint;
	}

	public void setMaxGradePoint(String maxGradePoint) {
		this.maxGradePoint = maxGradePoint;
	}

	public String getFeedbackType() {
		return feedbackType;
	}

	public void setFeedbackType(String feedbackType) {
		this.feedbackType = feedbackType;
	}

	public String getAssignmentId() {
		return assignmentId;
	}

	public void setAssignmentId(String assignmentId) {
		this.assignmentId = assignmentId;
	}

	public String getAssigmentCmid() {
		return assigmentCmid;
	}

	public void setAssigmentCmid(String assigmentCmid) {
		this.assigmentCmid = assigmentCmid;
	}

	public String getAssignmentLocalId() {
		return assignmentLocalId;
	}

	public void setAssignmentLocalId(String assignmentLocalId) {
		this.assignmentLocalId = assignmentLocalId;
	}

	public String getUpdateString() {
		return updateString;
	}

	public void setUpdateString(String updateString) {
		this.updateString = updateString;
	}

	/**
	 * Returns the field as stored, null if setBlockUniqueId was never called.
	 */
	public String getBlockUniqueId() {
		return blockUniqueId;
	}

	public void setBlockUniqueId(String blockUniqueId) {
		this.blockUniqueId = blockUniqueId;
	}
}
