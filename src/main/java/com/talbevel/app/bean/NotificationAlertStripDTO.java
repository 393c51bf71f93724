/*
 * Holds one notification alert entry as plain mutable properties, each with a getter and setter
 * that store or return the value unchanged. Nothing here checks or converts input, so every field
 * stays null until its setter is called. The saved time is kept as text, while individual
 * notification times are held as Long values.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

public class NotificationAlertStripDTO {
    private String entityId;
    private String entityName;
    private String courseName;
    private String entitySavedTime;
    private String entityType;
    private String notificationAlertType;
    /**
     * The two lists are independent fields, and no code here keeps their sizes or element order in
     * step, so a caller that pairs them by index must fill both itself.
     */
    private ArrayList<String> notification_time_duration;
    private ArrayList<Long> notification_time;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getEntitySavedTime() {
        return entitySavedTime;
    }

    public void setEntitySavedTime(String entitySavedTime) {
        this.entitySavedTime = entitySavedTime;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getNotificationAlertType() {
        return notificationAlertType;
    }

    public void setNotificationAlertType(String notificationAlertType) {
        this.notificationAlertType = notificationAlertType;
    }

    public ArrayList<String> getNotification_time_duration() {
        return notification_time_duration;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later adds or removes through that
     * list also change what the getter returns; setNotification_time below behaves the same way.
     */
    public void setNotification_time_duration(ArrayList<String> notification_time_duration) {
        this.notification_time_duration = notification_time_duration;
    }

    public ArrayList<Long> getNotification_time() {
        return notification_time;
    }

    public void setNotification_time(ArrayList<Long> notification_time) {
        this.notification_time = notification_time;
    }
}
