/*
 * Holds one message as the app lists it, including date-header rows, search text, interlinking
 * details and admin or ask-teacher flags, and can be passed between components through Java
 * serialization. The message text is kept twice: as the String fullmessage and as a
 * SpannableStringBuilder messageSpan. getFullmessage rebuilds the span from the String whenever a
 * String is set. The JSONArray and span fields are transient, so a serialized copy keeps only the
 * String text and regains a span on the next getFullmessage call.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

import org.json.JSONArray;

public class MessageDto implements Serializable {
    /**
     * Transient, so Java serialization skips it. It is null on a deserialized copy and must be set
     * again if needed.
     */
    private transient JSONArray messageJsonArray;
    private String id;
    private String server_id;
    private String useridfrom;
    private String color;
    /**
     * Plain-text form of the message; when non-null it takes priority over messageSpan in
     * getFullmessage.
     */
    private String fullmessage;
    private String unParsedMessage;
    private String timecreated;
    private String is_sync;
    private String searchValue;
    /**
     * Transient like messageJsonArray; after deserialization it is null until getFullmessage
     * rebuilds it from fullmessage.
     */
    private transient SpannableStringBuilder messageSpan;
    /**
     * Boxed Boolean, so getSpannableFlag returns null when never set, and unboxing that result
     * into a boolean throws NullPointerException.
     */
    private Boolean spannableFlag;
    private String interlinkingModuleName;
    private String interlinkingEntityId;
    private String interlinkingEntityName;
    private int messageType;
    private String timeCreatedInTimeStamp;
    private String messageReadType;
    private boolean fromAdminFlag;
    /**
     * isHeader and dateHeaderValue default to false and null until setHeader and
     * setDateHeaderValue are called.
     */
    private boolean isHeader = false;
    private String dateHeaderValue = null;
    private String activitytype;
    private String userMessage;
    private String askTeacherFlag;
    private String userIDTo;

    public String getActivitytype() {
        return activitytype;
    }

    public void setActivitytype(String activitytype) {
        this.activitytype = activitytype;
    }

    public String getAskTeacherFlag() {
        return askTeacherFlag;
    }

    public void setAskTeacherFlag(String askTeacherFlag) {
        this.askTeacherFlag = askTeacherFlag;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public String getMessageReadType() {
        return messageReadType;
    }

    public void setMessageReadType(String messageReadType) {
        this.messageReadType = messageReadType;
    }

    public boolean isFromAdminFlag() {
        return fromAdminFlag;
    }

    public void setFromAdminFlag(boolean fromAdminFlag) {
        this.fromAdminFlag = fromAdminFlag;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getDateHeaderValue() {
        return dateHeaderValue;
    }

    public void setDateHeaderValue(String dateHeaderValue) {
        this.dateHeaderValue = dateHeaderValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getUseridfrom() {
        return useridfrom;
    }

    public void setUseridfrom(String useridfrom) {
        this.useridfrom = useridfrom;
    }

    public String getTimecreated() {
        return timecreated;
    }

    public void setTimecreated(String timecreated) {
        this.timecreated = timecreated;
    }

    public String getIs_sync() {
        return is_sync;
    }

    public void setIs_sync(String is_sync) {
        this.is_sync = is_sync;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Boolean getSpannableFlag() {
        return spannableFlag;
    }

    public void setSpannableFlag(Boolean spannableFlag) {
        this.spannableFlag = spannableFlag;
    }

    public String getInterlinkingModuleName() {
        return interlinkingModuleName;
    }

    public void setInterlinkingModuleName(String interlinkingModuleName) {
        this.interlinkingModuleName = interlinkingModuleName;
    }

    public String getInterlinkingEntityId() {
        return interlinkingEntityId;
    }

    public void setInterlinkingEntityId(String interlinkingEntityId) {
        this.interlinkingEntityId = interlinkingEntityId;
    }

    public String getInterlinkingEntityName() {
        return interlinkingEntityName;
    }

    public void setInterlinkingEntityName(String interlinkingEntityName) {
        this.interlinkingEntityName = interlinkingEntityName;
    }

    public String getUnParsedMessage() {
        return unParsedMessage;
    }

    public void setUnParsedMessage(String unParsedMessage) {
        this.unParsedMessage = unParsedMessage;
    }

    /**
     * Builds a new SpannableStringBuilder from fullmessage on every call while the String is
     * non-null, replacing messageSpan, so spans added to an earlier returned builder are lost.
     * Only when fullmessage is null is the stored messageSpan, possibly null, returned as is.
     * Example: setFullmessage("hi") then setFullmessage(spanX) still makes this return a fresh
     * builder of "hi", not spanX.
     */
    public SpannableStringBuilder getFullmessage() {

        if (fullmessage != null) {
            this.messageSpan = new SpannableStringBuilder(this.fullmessage);
            return this.messageSpan;
        }
        return this.messageSpan;
    }

    public void setFullmessage(String fullmessage) {
        this.fullmessage = fullmessage;
    }

    /**
     * Overload that stores a prepared span without touching the String; the span shows through
     * getFullmessage only while fullmessage is null.
     */
    public void setFullmessage(SpannableStringBuilder fullmessage) {
        this.messageSpan = fullmessage;
    }

    public String getUserIDTo() {
        return userIDTo;
    }

    public void setUserIDTo(String userIDTo) {
        this.userIDTo = userIDTo;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    /**
     * Returns the stored array itself, so changes made by the caller are visible here.
     */
    public JSONArray getMessageJsonArray() {
        return messageJsonArray;
    }

    public void setMessageJsonArray(JSONArray messageJsonArray) {
        this.messageJsonArray = messageJsonArray;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTimeCreatedInTimeStamp() {
        return timeCreatedInTimeStamp;
    }

    public void setTimeCreatedInTimeStamp(String timeCreatedInTimeStamp) {
        this.timeCreatedInTimeStamp = timeCreatedInTimeStamp;
    }
}
