/*
 * Holds one metrics record as eight String fields, each with a getter and setter that store and
 * return the value unchanged. Times, the metric value and the identifiers all stay as text, and
 * nothing here parses or checks them. Callers must convert formats themselves and should expect
 * null for any field that was never set.
 */
package com.talbevel.app.bean;

public class MetricsDTO {
	private String className;
	/**
	 * Kept as text alongside endTime; nothing checks that one comes before the other.
	 */
	private String createTime;
	private String metricsValue;
	private String metricsStatus;
	private String endTime;
	private String courseID;
	private String topicId;
	private String cmid;

	public String getclassName() {
		return className;
	}

	public void setclassName(String className) {
		this.className = className;
	}

	public String getcreateTime() {
		return createTime;
	}

	public void setcreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getmetricsValue() {
		return metricsValue;
	}

	public void setmetricsValue(String metricsValue) {
		this.metricsValue = metricsValue;
	}

	public String getMetricsStatus() {
		return metricsStatus;
	}

	public void setMetricsStatus(String metricsStatus) {
		this.metricsStatus = metricsStatus;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCourseID() {
		return courseID;
	}

	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getCmid() {
		return cmid;
	}

	public void setCmid(String cmid) {
		this.cmid = cmid;
	}
}
