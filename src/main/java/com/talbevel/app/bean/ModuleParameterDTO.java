/*
 * Bundles what identifies a module entry (course, entity, topic and module name) with a data
 * string, a time value and a new-entry flag. Every value passes through its setter and getter
 * unchanged.
 */
package com.talbevel.app.bean;

public class ModuleParameterDTO {
	
	private String courseId;
	private String entityId;
	private String topicId;
	private String moduleName;
	private String dataString;
	private String timeValue;
	/**
	 * False until setIsNew(true) is called; note that the getter is isNew() and the setter is
	 * setIsNew, not setNew.
	 */
	private boolean isNew;
	
	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public String getEntityId() {
		return entityId;
	}
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}
	public String getTopicId() {
		return topicId;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public String getDataString() {
		return dataString;
	}
	public void setDataString(String dataString) {
		this.dataString = dataString;
	}
	public String getTimeValue() {
		return timeValue;
	}
	public void setTimeValue(String timeValue) {
		this.timeValue = timeValue;
	}
	public boolean isNew() {
		return isNew;
	}
	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}

}
