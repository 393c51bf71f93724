/*
 * Holds one topic record whose entity id, modified time, checksum and course id are bound from
 * JSON by Gson, plus local status, ordering and visibility values that callers fill through
 * setters. Every value is kept as a String and stays null until something sets it.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class EntityIdArrDTOTopic {
	
	/**
	 * The annotated names equal the field names, so these four keys bind the same way under any
	 * Gson FieldNamingPolicy. A key missing from the JSON leaves its field null.
	 */
	@SerializedName("entityid")
	private String entityid;
	
	@SerializedName("timemodified")
	private String timemodified;
	
	@SerializedName("checksum")
	private String checksum;
	
	@SerializedName("courseid")
	private String courseid;
	
	/**
	 * The fields from here on carry no annotation, so Gson matches them only by field name under
	 * its naming policy. They are normally filled through the setters.
	 */
	private String topicId;	
	private String id;	
	/**
	 * Because the field name already begins with "set", its bean accessors come out as
	 * getSetServiceDataStatus and setSetServiceDataStatus.
	 */
	private String setServiceDataStatus;	
	private String maxDate;
	/**
	 * Sequence, visibility and the flag fields are plain text, so a caller comparing or sorting
	 * them must parse them first.
	 */
	private String sequence;
	private String topicName;
	private String visible;
	private String allowedList;	
	private String serviceStatus;
	private String appDeletedFlag;
	private String deletedValue;
	private String blockId;
	private String detailResponseReceived;

	public String getEntityid() {
		return entityid;
	}
	public void setEntityid(String entityid) {
		this.entityid = entityid;
	}
	public String getTimemodified() {
		return timemodified;
	}
	public void setTimemodified(String timemodified) {
		this.timemodified = timemodified;
	}
	public String getChecksum() {
		return checksum;
	}
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
	public String getCourseid() {
		return courseid;
	}
	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}
	public String getTopicId() {
		return topicId;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSetServiceDataStatus() {
		return setServiceDataStatus;
	}
	public void setSetServiceDataStatus(String setServiceDataStatus) {
		this.setServiceDataStatus = setServiceDataStatus;		
	}
	public String getMaxDate() {
		return maxDate;
	}
	public void setMaxDate(String maxDate) {
		this.maxDate = maxDate;
	}
	public String getTopicName() {
		return topicName;
	}
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public String getVisible() {
		return visible;
	}
	public void setVisible(String visible) {
		this.visible = visible;
	}
	public String getAllowedList() {
		return allowedList;
	}
	public void setAllowedList(String allowedList) {
		this.allowedList = allowedList;
	}	
	
	public String getAppDeletedFlag() {
		return appDeletedFlag;
	}
	public void setAppDeletedFlag(String appDeletedFlag) {
		this.appDeletedFlag = appDeletedFlag;
	}
	public String getServiceStatus() {
		return serviceStatus;
	}
	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}
	public String getDeletedValue() {
		return deletedValue;
	}
	public void setDeletedValue(String deletedValue) {
		this.deletedValue = deletedValue;
	}
	public String getBlockId() {
		return blockId;
	}
	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}
	public String getDetailResponseReceived() {
		return detailResponseReceived;
	}
	public void setDetailResponseReceived(String detailResponseReceived) {
		this.detailResponseReceived = detailResponseReceived;		
	}
}
