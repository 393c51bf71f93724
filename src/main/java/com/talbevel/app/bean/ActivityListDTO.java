/*
 * Carries one activity entry as a mutable bean: identity and course placement, display data,
 * availability times, submission state, grading and checksums, with values held mostly as strings.
 * It does no parsing or validation and has no equals or hashCode, so instances compare by
 * identity.
 */
package com.talbevel.app.bean;

public class ActivityListDTO {

	/**
	 * Every String field starts null except text, and the one int field starts at 0, so readers
	 * must handle null for any value never set.
	 */
	private String activityName;
	/**
	 * Held as a string; any numeric meaning is left to callers.
	 */
	private String indent;  
	private String serverId;
	private String cmid;
	private String description;
	private String reSubmitFlag;
	private String submitStatusFlag;
	private String type;
	private String url;
	private String visible;
	private String modName;
	private String modPlural;
	private String imageString;

	private String availableFrom;
	private String availableUntill;
	private String modifiedTime;
	private String sequence;
	private String serverDataLocalChecksum;
	/**
	 * Unlike the other fields this one is capitalised; its accessors are getStatus and setStatus,
	 * and the setter assigns without this because the parameter name differs in case.
	 */
	private String Status;
	/**
	 * The only primitive field, so it cannot be null and a never-set value is indistinguishable
	 * from an explicit 0.
	 */
	private int preventLate;

	private String assignImgSize;

	/**
	 * Kept alongside serverDataLocalChecksum; the bean stores both as given and never compares
	 * them.
	 */
	private String serverChecksum;
	private String modicon;
	private String courseId;
	private String topicId;
	private String topicName;
	private String files;

	/**
	 * Accessors follow this field's spelling exactly: getAvialableTime and setAvialableTime.
	 */
	private String avialableTime;
	private String isSubmit;

	private String listGradeFile;
	private String comment;
	private String gradeValue;
	private String submitUserId;

	/**
	 * Defaults to the empty string, so getText returns "" rather than null before setText;
	 * setText(null) still stores null.
	 */
	private String text = "";
	private String assignmentSubmitId;
	
	private String searchKeywordInfo;

	/**
	 * Accessors are not declared in field order; each field has exactly one getter and one setter
	 * that read or write it directly.
	 */
	public String getServerId() {
		return serverId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getAssignmentSubmitId() {
		return assignmentSubmitId;
	}

	public void setAssignmentSubmitId(String assignmentSubmitId) {
		this.assignmentSubmitId = assignmentSubmitId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCmid() {
		return cmid;
	}

	public void setCmid(String cmid) {
		this.cmid = cmid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getModicon() {
		return modicon;
	}

	public void setModicon(String modicon) {
		this.modicon = modicon;
	}

	public String getModName() {
		return modName;
	}

	public void setModName(String modName) {
		this.modName = modName;
	}

	public String getModPlural() {
		return modPlural;
	}

	public void setModPlural(String modPlural) {
		this.modPlural = modPlural;
	}

	public String getAvailableFrom() {
		return availableFrom;
	}

	public void setAvailableFrom(String availableFrom) {
		this.availableFrom = availableFrom;
	}

	public String getAvailableUntill() {
		return availableUntill;
	}

	public void setAvailableUntill(String availableUntill) {
		this.availableUntill = availableUntill;
	}

	public String getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public String getIndent() {
		return indent;
	}

	public void setIndent(String indent) {
		this.indent = indent;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getReSubmitFlag() {
		return reSubmitFlag;
	}

	public void setReSubmitFlag(String reSubmitFlag) {
		this.reSubmitFlag = reSubmitFlag;
	}

	public String getSubmitStatusFlag() {
		return submitStatusFlag;
	}

	public void setSubmitStatusFlag(String submitStatusFlag) {
		this.submitStatusFlag = submitStatusFlag;
	}
	
	public String getSearchKeywordInfo() {
		return searchKeywordInfo;
	}

	public void setSearchKeywordInfo(String searchKeywordInfo) {
		this.searchKeywordInfo = searchKeywordInfo;
	}

	public String getImageString() {
		return imageString;
	}

	public void setImageString(String imageString) {
		this.imageString = imageString;
	}

	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}

	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public int getPreventLate() {
		return preventLate;
	}

	public void setPreventLate(int preventLate) {
		this.preventLate = preventLate;
	}

	public String getAssignImgSize() {
		return assignImgSize;
	}

	public void setAssignImgSize(String assignImgSize) {
		this.assignImgSize = assignImgSize;
	}

	public String getServerChecksum() {
		return serverChecksum;
	}

	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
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

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getFiles() {
		return files;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	public String getAvialableTime() {
		return avialableTime;
	}

	public void setAvialableTime(String avialableTime) {
		this.avialableTime = avialableTime;
	}

	/**
	 * Held as a String, so getIsSubmit returns whatever text was stored, not a boolean, and null
	 * if never set.
	 */
	public String getIsSubmit() {
		return isSubmit;
	}

	public void setIsSubmit(String isSubmit) {
		this.isSubmit = isSubmit;
	}

	public String getListGradeFile() {
		return listGradeFile;
	}

	public void setListGradeFile(String listGradeFile) {
		this.listGradeFile = listGradeFile;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getGradeValue() {
		return gradeValue;
	}

	public void setGradeValue(String gradeValue) {
		this.gradeValue = gradeValue;
	}

	/**
	 * Like every other setter here, stores the reference as given, with no copy or check.
	 */
	public String getSubmitUserId() {
		return submitUserId;
	}

	public void setSubmitUserId(String submitUserId) {
		this.submitUserId = submitUserId;
	}
}
