package com.talbevel.app.bean;

/**
 * Plain holder for one timetable event shown to the user. Every value is a String and starts null.
 * Nothing here checks that the end time follows the start time or that any field is present.
 */
public class TimeTableEventBean {
	
	private String timeTableEventName;
	/**
	 * Kept as text in whatever format the caller supplied; no parsing or time zone handling
	 * happens here.
	 */
	private String timeTableEventStartTime;
	/**
	 * Independent of the start time; both must be set for a full time range.
	 */
	private String timeTableEventEndTime;
	private String timeTableEventDescription;
	private String timeTableEventCourseName;
	private String timeTableEventGroup;
	private String timeTableEventResourceName;
	private String timeTableEventResourceType;
	/**
	 * Stored as given; this class never looks it up or validates it.
	 */
	private String timeTableEventFaculty;
	
	
	/**
	 * The event title, returned exactly as it was set.
	 */
	public String getTimeTableEventName() {
		return timeTableEventName;
	}
	public void setTimeTableEventName(String timeTableEventName) {
		this.timeTableEventName = timeTableEventName;
	}
	
	/** This parameter stores the event start time*/
	public String getTimeTableEventStartTime() {
		return timeTableEventStartTime;
	}
	public void setTimeTableEventStartTime(String timeTableEventStartTime) {
		this.timeTableEventStartTime = timeTableEventStartTime;
	}
	/** This parameter stores the event end time*/
	public String getTimeTableEventEndTime() {
		return timeTableEventEndTime;
	}
	public void setTimeTableEventEndTime(String timeTableEventEndTime) {
		this.timeTableEventEndTime = timeTableEventEndTime;
	}
	/** This parameter stores the event description*/
	public String getTimeTableEventDescription() {
		return timeTableEventDescription;
	}
	public void setTimeTableEventDescription(String timeTableEventDescription) {
		this.timeTableEventDescription = timeTableEventDescription;
	}
	/** This parameter stores the event course name*/
	public String getTimeTableEventCourseName() {
		return timeTableEventCourseName;
	}
	public void setTimeTableEventCourseName(String timeTableEventCourseName) {
		this.timeTableEventCourseName = timeTableEventCourseName;
	}
	/** This parameter stores the event group*/
	public String getTimeTableEventGroup() {
		return timeTableEventGroup;
	}
	public void setTimeTableEventGroup(String timeTableEventGroup) {
		this.timeTableEventGroup = timeTableEventGroup;
	}
	/** This parameter stores the event resource name*/
	public String getTimeTableEventResourceName() {
		return timeTableEventResourceName;
	}
	public void setTimeTableEventResourceName(String timeTableEventResourceName) {
		this.timeTableEventResourceName = timeTableEventResourceName;
	}
	/** This parameter stores the event resource type*/
	public String getTimeTableEventResourceType() {
		return timeTableEventResourceType;
	}
	public void setTimeTableEventResourceType(String timeTableEventResourceType) {
		this.timeTableEventResourceType = timeTableEventResourceType;
	}
	/** This parameter stores the event faculty*/
	public String getTimeTableEventFaculty() {
		return timeTableEventFaculty;
	}
	public void setTimeTableEventFaculty(String timeTableEventFaculty) {
		this.timeTableEventFaculty = timeTableEventFaculty;
	}		
}
