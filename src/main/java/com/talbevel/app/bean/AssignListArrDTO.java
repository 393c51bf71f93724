/*
 * Gson fills each annotated field from the JSON key named in its annotation.
 * detailResponseReceived has no annotation, so Gson would map it by its field name. Only entityid
 * and detailResponseReceived have setters, so the other fields change only through parsing.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One assignment entry of the assignment list answer, read by Gson. detailResponseReceived is set
 * on the device once the assignment's detail answer has been stored.
 */
public class AssignListArrDTO {

	/**
	 * The annotation names match the field names here. They keep the JSON mapping fixed if a field
	 * is renamed.
	 */
	@SerializedName("entityid")
	private String entityid;
	@SerializedName("courseid")
	private String courseid;
	@SerializedName("topicid")
	private String topicid;
	@SerializedName("topicname")
	private String topicname;
	@SerializedName("visible")
	private String visible;
	@SerializedName("timemodified")
	private String timemodified;
	@SerializedName("assignmentmoduletype")
	private String assignmentmoduletype;
	/**
	 * Written by the app, not by the list answer, to mark that the detail answer for this entry
	 * has been stored.
	 */
	private String detailResponseReceived;

	public String getEntityid() {
		return entityid;
	}

	public void setEntityid(String entityid) {
		this.entityid = entityid;
	}

	public String getCourseid() {
		return courseid;
	}

	public String getTopicid() {
		return topicid;
	}

	public String getTopicname() {
		return topicname;
	}

	public String getVisible() {
		return visible;
	}

	public String getTimemodified() {
		return timemodified;
	}

	public String getAssignmentmoduletype() {
		return assignmentmoduletype;
	}

	public String getDetailResponseReceived() {
		return detailResponseReceived;
	}

	public void setDetailResponseReceived(String detailResponseReceived) {
		this.detailResponseReceived = detailResponseReceived;
	}
}
