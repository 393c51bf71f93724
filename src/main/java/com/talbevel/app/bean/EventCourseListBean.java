/*
 * Carries the assignment, quiz and event-type values that tie an event to its course and topic by
 * server id. Nothing in the class fills or checks them, so every field is null until a caller sets
 * it.
 */
package com.talbevel.app.bean;

public class EventCourseListBean {

	/**
	 * Assignment and quiz fields sit side by side on one bean, and the class does not enforce
	 * which set is filled for a given event type.
	 */
	private String assignmentName;
	private String assignmentServerId;
	private String assignmentModuleName;
	private String eventType;
	private String courseServerId;
	private String topicServerId;
	private String quizName;
	private String quizServerId;
	
	public String getAssignmentName() {
		return assignmentName;
	}
	public void setAssignmentName(String assignmentName) {
		this.assignmentName = assignmentName;
	}
	public String getAssignmentServerId() {
		return assignmentServerId;
	}
	public void setAssignmentServerId(String assignmentServerId) {
		this.assignmentServerId = assignmentServerId;
	}
	public String getAssignmentModuleName() {
		return assignmentModuleName;
	}
	public void setAssignmentModuleName(String assignmentModuleName) {
		this.assignmentModuleName = assignmentModuleName;
	}


	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public String getTopicServerId() {
		return topicServerId;
	}
	public void setTopicServerId(String topicServerId) {
		this.topicServerId = topicServerId;
	}
	public String getCourseServerId() {
		return courseServerId;
	}
	public void setCourseServerId(String courseServerId) {
		this.courseServerId = courseServerId;
	}
	public String getQuizName() {
		return quizName;
	}
	public void setQuizName(String quizName) {
		this.quizName = quizName;
	}
	public String getQuizServerId() {
		return quizServerId;
	}
	public void setQuizServerId(String quizServerId) {
		this.quizServerId = quizServerId;
	}
}
