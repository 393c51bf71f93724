/*
 * Gson-mapped record of one entity's id and modification time, with extra topic, visibility and
 * status fields that carry no @SerializedName. The id field accepts several JSON keys, so one
 * class can read responses that label the id as "id" or as "eventid". All values are strings and
 * nothing is checked.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class EntityIdArrDTOCourseSerialized {

    /**
     * Gson reads any of "default", "id" or "eventid" into this field and writes it back under
     * "default"; for example, {"eventid":"42"} gives getId() "42". If one object carries more than
     * one of these keys, the one read last wins.
     */
    @SerializedName(value = "default", alternate = {"id", "eventid"})
    private String id;
    private String topicId;

    @SerializedName("eventname")
    private String eventname;

    @SerializedName("timemodified")
    private String timemodified;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    public String getLastenroldate() {
        return lastenroldate;
    }

    public void setLastenroldate(String lastenroldate) {
        this.lastenroldate = lastenroldate;
    }

    /**
     * Filled from "lastenroldate" and kept as raw text.
     */
    @SerializedName("lastenroldate")
    private String lastenroldate;


    public String getSetServiceDataStatus() {
        return setServiceDataStatus;
    }

    public void setSetServiceDataStatus(String setServiceDataStatus) {
        this.setServiceDataStatus = setServiceDataStatus;
    }

    private String setServiceDataStatus;


    /**
     * Gson can build instances through this no-arg constructor before filling fields.
     */
    public EntityIdArrDTOCourseSerialized() {
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    private String topicName;
    private String sequence;
    private String visible;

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

    /**
     * A single string; any list it holds is encoded by the producer.
     */
    private String allowedList;

    public String getAllowedList() {
        return allowedList;
    }

    public void setAllowedList(String allowedList) {
        this.allowedList = allowedList;
    }

    private String appDeletedFlag;

    public String getAppDeletedFlag() {
        return appDeletedFlag;
    }

    public void setAppDeletedFlag(String appDeletedFlag) {
        this.appDeletedFlag = appDeletedFlag;
    }

    private String serviceStatus;

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    private String deletedValue;

    public String getDeletedValue() {
        return deletedValue;
    }

    public void setDeletedValue(String deletedValue) {
        this.deletedValue = deletedValue;
    }

    private String blockId;

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    private String detailResponseReceived;

    public String getDetailResponseReceived() {
        return detailResponseReceived;
    }

    public void setDetailResponseReceived(String detailResponseReceived) {
        this.detailResponseReceived = detailResponseReceived;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }
}
