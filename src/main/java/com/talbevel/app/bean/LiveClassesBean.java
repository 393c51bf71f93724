/*
 * Plain holder for one live class entry: name, organizer, teacher, start time, duration, join URL,
 * meeting id, server, course, topic and block ids and names, a header date and a timeout. It has
 * no Gson annotations or parsing, so other code fills it through the setters. Almost every value
 * is a String, so times and durations stay as text; only isAttendee and liveClassTimeout are ints.
 * Unlike InstructorLedSessionBean, it does not implement Serializable.
 */
package com.talbevel.app.bean;

public class LiveClassesBean {
    private String liveClassName;
    private String liveClassOrganizerName;
    /**
     * The start time is kept as text, and the bean never parses or checks its format, so sorting
     * or comparing needs a parse in the caller.
     */
    private String liveClassStartDateTime;
    private String liveClassDuration;
    private String liveClassEventSepratorDetail;
    /**
     * liveClassBlockId and liveClassBlockUniqueId are two separate values with their own setters;
     * setting one does not touch the other.
     */
    private String liveClassBlockId;
    private String liveClassBlockUniqueId;
    private String liveClassJoinUrl;
    private String liveClassMeetingId;
    private String liveClassServerId;
    private String liveClassOrganizerId;
    private String liveClassTopicId;
    private String liveClassCourseId;
    private String liveClassTeacher;
    private String liveClassHeaderDate;
    private String liveClassTopicName;
    private String liveClassBlockName;
    private String liveClassCourseName;
    /**
     * An int flag read through isAttendee(), which returns the number itself, so callers compare
     * it with a value rather than using it as a boolean. It defaults to 0.
     */
    private int isAttendee;
    private int liveClassTimeout;
    /**
     * Despite its name this is a String, so a numeric timestamp arrives as text and has to be
     * parsed before any arithmetic.
     */
    private String date_in_timestamp;

    public String getLiveClassServerId() { return liveClassServerId; }

    public void setLiveClassServerId(String liveClassServerId) { this.liveClassServerId = liveClassServerId; }

    public String getDate_in_timestamp() {  return date_in_timestamp; }

    public void setDate_in_timestamp(String date_in_timestamp) { this.date_in_timestamp = date_in_timestamp;   }

    public String getLiveClassName() {  return liveClassName;   }

    public void setLiveClassName(String liveClassName) {  this.liveClassName = liveClassName;  }

    public String getLiveClassOrganizerName() {  return liveClassOrganizerName;   }

    public void setLiveClassOrganizerName(String liveClassOrganizerName) {  this.liveClassOrganizerName = liveClassOrganizerName; }

    public String getLiveClassStartDateTime() {  return liveClassStartDateTime; }

    public void setLiveClassStartDateTime(String liveClassStartDateTime) {  this.liveClassStartDateTime = liveClassStartDateTime; }

    public String getLiveClassDuration() {  return liveClassDuration;    }

    public void setLiveClassDuration(String liveClassDuration) {  this.liveClassDuration = liveClassDuration; }

    public String getLiveClassEventSepratorDetail() {  return liveClassEventSepratorDetail;   }

    public void setLiveClassEventSepratorDetail(String liveClassEventSepratorDetail) { this.liveClassEventSepratorDetail = liveClassEventSepratorDetail; }

    public String getLiveClassCourseId() { return liveClassCourseId;  }

    /**
     * The parameter is named courseId, yet it sets liveClassCourseId; setLiveClassBlockId and
     * setLiveClassTopicId follow the same pattern with blockId and topicId.
     */
    public void setLiveClassCourseId(String courseId) { this.liveClassCourseId = courseId;   }

    public String getLiveClassBlockId() { return liveClassBlockId;  }

    public void setLiveClassBlockId(String blockId) { this.liveClassBlockId = blockId;  }

    public String getLiveClassTopicId() { return liveClassTopicId;  }

    public void setLiveClassTopicId(String topicId) {  this.liveClassTopicId = topicId;  }

    public String getLiveClassBlockUniqueId() { return liveClassBlockUniqueId; }

    public void setLiveClassBlockUniqueId(String liveClassBlockUniqueId) { this.liveClassBlockUniqueId = liveClassBlockUniqueId; }

    public String getLiveClassMeetingId() { return liveClassMeetingId; }

    public void setLiveClassMeetingId(String liveClassMeetingId) { this.liveClassMeetingId = liveClassMeetingId;  }

    public String getLiveClassJoinUrl() {  return liveClassJoinUrl;  }

    public void setLiveClassJoinUrl(String liveClassJoinUrl) { this.liveClassJoinUrl = liveClassJoinUrl; }

    public String getLiveClassBlockName() { return liveClassBlockName; }

    public void setLiveClassBlockName(String liveClassBlockName) { this.liveClassBlockName = liveClassBlockName; }

    public String getLiveClassHeaderDate() {  return liveClassHeaderDate;  }

    public void setLiveClassHeaderDate(String liveClassHeaderDate) {  this.liveClassHeaderDate = liveClassHeaderDate; }

    public String getLiveClassTopicName() {  return liveClassTopicName; }

    public void setLiveClassTopicName(String liveClassTopicName) {  this.liveClassTopicName = liveClassTopicName; }

    public String getLiveClassCourseName() {   return liveClassCourseName;  }

    public void setLiveClassCourseName(String liveClassCourseName) { this.liveClassCourseName = liveClassCourseName; }

    /**
     * The field and this method share the name isAttendee, which Java allows because fields and
     * methods live in separate namespaces.
     */
    public int isAttendee() { return isAttendee; }

    public void setAttendee(int attendee) { isAttendee = attendee; }

    public String getLiveClassTeacher() {  return liveClassTeacher; }

    public void setLiveClassTeacher(String liveClassTeacher) { this.liveClassTeacher = liveClassTeacher;}

    /**
     * An int that stays 0 until setLiveClassTimeout runs; the bean itself fixes no unit for it.
     */
    public int getLiveClassTimeout() { return liveClassTimeout; }

    public void setLiveClassTimeout(int liveClassTimeout) { this.liveClassTimeout = liveClassTimeout; }
}
