/*
 * Holds one event in flat form for the app's own use, with ids, name, description, owner, type,
 * timing, visibility, location and a calendar URI. It has no parsing or conversion logic; every
 * field is a String and stays null until set.
 */
package com.talbevel.app.bean;

public class EventListDTO {
	
	/**
	 * Two ids are kept, eventID and eventServerID, and neither is derived from the other here.
	 */
	private String eventID;
	
	private String eventServerID;
	
	private String eventName;

	private String eventDescription;

	/**
	 * The course, group and user ids are stored as text, so an empty or missing link shows up as
	 * null or as whatever string a caller sets.
	 */
	private String eventCourseID;
	private String eventGroupID;

	private String eventUserID;

	private String eventModuleName;

	private String eventInstance;

	private String eventType;

	/**
	 * Start time, duration and end time are each set on their own. eventEndTime is not computed
	 * from start plus duration, so the three can disagree unless the caller keeps them consistent.
	 */
	private String eventStartTime;

	private String eventTimeDuration;

	/**
	 * Visibility is a string rather than a boolean, so callers must compare its text value.
	 */
	private String eventVisible;

	private String eventEndTime;

	private String eventLocation;

	/**
	 * The field name is spelled "Calender", and its accessors follow that spelling.
	 */
	private String eventCalenderUri;

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public String getEventServerID() {
		return eventServerID;
	}

	public void setEventServerID(String eventServerID) {
		this.eventServerID = eventServerID;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventDescription() {
		return eventDescription;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	public String getEventCourseID() {
		return eventCourseID;
	}

	public void setEventCourseID(String eventCourseID) {
		this.eventCourseID = eventCourseID;
	}

	public String getEventGroupID() {
		return eventGroupID;
	}

	public void setEventGroupID(String eventGroupID) {
		this.eventGroupID = eventGroupID;
	}

	public String getEventUserID() {
		return eventUserID;
	}

	public void setEventUserID(String eventUserID) {
		this.eventUserID = eventUserID;
	}

	public String getEventModuleName() {
		return eventModuleName;
	}

	public void setEventModuleName(String eventModuleName) {
		this.eventModuleName = eventModuleName;
	}

	public String getEventInstance() {
		return eventInstance;
	}

	public void setEventInstance(String eventInstance) {
		this.eventInstance = eventInstance;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getEventStartTime() {
		return eventStartTime;
	}

	public void setEventStartTime(String eventStartTime) {
		this.eventStartTime = eventStartTime;
	}

	public String getEventTimeDuration() {
		return eventTimeDuration;
	}

	public void setEventTimeDuration(String eventTimeDuration) {
		this.eventTimeDuration = eventTimeDuration;
	}

	public String getEventVisible() {
		return eventVisible;
	}

	public void setEventVisible(String eventVisible) {
		this.eventVisible = eventVisible;
	}

	public String getEventEndTime() {
		return eventEndTime;
	}

	public void setEventEndTime(String eventEndTime) {
		this.eventEndTime = eventEndTime;
	}

	public String getEventLocation() {
		return eventLocation;
	}

	public void setEventLocation(String eventLocation) {
		this.eventLocation = eventLocation;
	}

	public String getEventCalenderUri() {
		return eventCalenderUri;
	}

	public void setEventCalenderUri(String eventCalenderUri) {
		this.eventCalenderUri = eventCalenderUri;
	}
	
	
	
	
}
