package com.talbevel.app.entities;

import java.io.Serializable;

/**
 * One entry of the notification list: an activity-wall row read back from the database, or a
 * pending-sync notice. Serializable because the list is written to a file and passed in a Bundle.
 */
public class NotificationEntities implements Serializable {

	private int id;
	private String entityId;
	private String activityType;
	private String activityValue;
	private String userId;
	private String modifiedTime;
	private String hideActivity;
	private String activityClassName;
	private long syncId;
	private int showAsNotification;
	private String eventName;

	public void setId(int id) {
		this.id = id;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityValue() {
		return activityValue;
	}

	public void setActivityValue(String activityValue) {
		this.activityValue = activityValue;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public void setHideActivity(String hideActivity) {
		this.hideActivity = hideActivity;
	}

	public void setActivityClassName(String activityClassName) {
		this.activityClassName = activityClassName;
	}

	public void setSyncId(long syncId) {
		this.syncId = syncId;
	}

	public void setShowAsNotification(int showAsNotification) {
		this.showAsNotification = showAsNotification;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
}
