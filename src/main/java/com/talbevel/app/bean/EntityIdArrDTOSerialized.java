/*
 * Same field layout and JSON mapping as EntityIdArrDTONew: entityId, entityModifiedTime,
 * serverChecksumArr, courseId and maxDate take the keys "id", "timemodified", "checksum",
 * "courseid" and "lastenroldate". The remaining fields are plain strings filled by name or by
 * code, and no accessor transforms or validates anything.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class EntityIdArrDTOSerialized {

    /**
     * Receives the JSON "id"; getEntityId is where a parsed id appears.
     */
    @SerializedName("id")
    private String entityId;
    @SerializedName("timemodified")
    private String entityModifiedTime;
    /**
     * Kept as the single string found under "checksum".
     */
    @SerializedName("checksum")
    private String serverChecksumArr;
    /**
     * Marked transient, so Gson neither reads nor writes it and ignores its annotation. This keeps
     * the two "id" mappings from colliding, and the field remains null until setId runs.
     */
    @SerializedName("id")
    private transient String id;
    @SerializedName("courseid")
    private String courseId;
    /**
     * The "lastenroldate" value is kept here as text under the name maxDate.
     */
    @SerializedName("lastenroldate")
    private String maxDate;


    private String topicId;
    private String topicName;
    private String sequence;
    private String visible;
    private String allowedList;
    private String appDeletedFlag;
    private String serviceStatus;
    private String deletedValue;
    private String blockId;
    private String setServiceDataStatus;

    /**
     * Explicit no-arg constructor Gson can use to instantiate the class.
     */
    public EntityIdArrDTOSerialized() {
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityModifiedTime() {
        return entityModifiedTime;
    }

    public void setEntityModifiedTime(String entityModifiedTime) {
        this.entityModifiedTime = entityModifiedTime;
    }

    public String getServerChecksumArr() {
        return serverChecksumArr;
    }

    public void setServerChecksumArr(String serverChecksumArr) {
        this.serverChecksumArr = serverChecksumArr;
    }

    /**
     * Returns only what setId stored, not the parsed JSON id.
     */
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

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }


    public String getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }


    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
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




}
