/*
 * Represents one comment on an assignment and lets message-list code treat it as a message through
 * the MessagesAdapaterEntity interface. Gson fills seven fields from JSON keys, and the interface
 * accessors read and write those same fields under message names, so setFullMessage changes
 * content, setMesageServerId changes serverId and setMessageUserIdFrom changes userid. The reply,
 * upload, download, progress, attachment and sender members of the interface hold no state here
 * and report null, false or 0. Java serialization works on it because every field is a String,
 * boxed Boolean, int or long.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;
import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.io.Serializable;

public class AssignmentComment implements Serializable, MessagesAdapaterEntity {

    /**
     * The seven annotated fields map to the JSON keys named; the rest are for local use through
     * setters and the interface, though under Gson's default naming a key spelled like one of them
     * would fill it too.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("assignid")
    private String assignid;
    @SerializedName("itemid")
    private String itemid;
    @SerializedName("content")
    private String content;
    @SerializedName("userid")
    private String userid;
    @SerializedName("timecreated")
    private String timecreated;
    /**
     * Kept as the JSON text; nothing here turns it into a boolean.
     */
    @SerializedName("deleted")
    private String deleted;

    /**
     * Boxed Boolean, so it is null until set and unboxing it directly in a condition throws
     * NullPointerException.
     */
    private Boolean header;
    private String dateHeaderValue = null;
    /**
     * The same field that getIsMessageSync and setIsMessageSync use, so writing through either
     * pair changes what the other returns.
     */
    private String is_sync;
    private String color;
    private String comment_flag;
    private String send_by;
    private String status;
    /**
     * Read and written directly by getMesageServerId and setMesageServerId; it is separate from
     * the Gson-filled id.
     */
    private String serverId;
    private String sequenceId;


    /**
     * Reads the same field as getMessageDate, so setMessageSendReceiveDate is the only way in this
     * class to change what getMessageDate returns.
     */
    public String getMessageSendReceiveDate() {
        return messageSendReceiveDate;
    }

    public void setMessageSendReceiveDate(String messageSendReceiveDate) {
        this.messageSendReceiveDate = messageSendReceiveDate;
    }

    private String messageSendReceiveDate;
    private String messageLocalId;
    private String isPinedMessage;
    /**
     * Plain int starting at 0; nothing here limits it to a range.
     */
    private int messageType;
    private String messageUseridTo;
    private String timeCreatedInTimeStamp;
    private String contentServerId;
    private String uploadedFileName;
    private String downloadedFileName;
    private String downLoadFileUrl;
    /**
     * Starts at 0, so 0 also stands for a size that was never set.
     */
    private long fileSize;
    /**
     * No interface method uses this; only its own getter and setter touch it.
     */
    private String submitId;

    public String getSubmitId() {
        return submitId;
    }

    public void setSubmitId(String submitId) {
        this.submitId = submitId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAssignid() {
        return assignid;
    }

    public void setAssignid(String assignid) {
        this.assignid = assignid;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTimecreated() {
        return timecreated;
    }

    public void setTimecreated(String timecreated) {
        this.timecreated = timecreated;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public Boolean getHeader() {
        return header;
    }

    public void setHeader(Boolean header) {
        this.header = header;
    }

    public String getDateHeaderValue() {
        return dateHeaderValue;
    }

    public void setDateHeaderValue(String dateHeaderValue) {
        this.dateHeaderValue = dateHeaderValue;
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

    public String getSend_by() {
        return send_by;
    }

    public void setSend_by(String send_by) {
        this.send_by = send_by;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getComment_flag() {
        return comment_flag;
    }

    public void setComment_flag(String comment_flag) {
        this.comment_flag = comment_flag;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public String getMesageServerId() {
        return serverId;
    }

    @Override
    public void setMesageServerId(String messageServerId) {
        this.serverId = messageServerId;
    }

    /**
     * Reads messageLocalId, which both overloads of setMessageLocalId write.
     */
    @Override
    public String getMesageLocalId() {
        return messageLocalId;
    }

    @Override
    public String getMessageUserIdFrom() {
        // Returns the Gson-filled userid, so a parsed comment reports its sender id with no extra
        // mapping.
        return userid;
    }

    @Override
    public void setMessageUserIdFrom(String messageUserIdFrom) {
        // Overwrites userid, the same value getUserid returns.
        this.userid = messageUserIdFrom;
    }

    @Override
    public String getFullMessage() {
        return content;
    }

    @Override
    public void setFullMessage(String fullMessage) {
        // Writes content, so getContent sees the new text too.
        this.content = fullMessage;
    }

    @Override
    public String getMessageTimecreated() {
        return timecreated;
    }

    @Override
    public void setMessageTimecreated(String messageTimecreated) {
        // Writes timecreated only; timeCreatedInTimeStamp is a different field and is left as it
        // was.
        this.timecreated = messageTimecreated;
    }

    @Override
    public String getIsMessageSync() {
        return is_sync;
    }

    @Override
    public void setIsMessageSync(String isMessageSync) {
        this.is_sync = isMessageSync;
    }

    @Override
    public String getMessageUserIdTo() {
        // messageUseridTo has no JSON key and no link to userid; it stays null until set.
        return messageUseridTo;
    }

    @Override
    public void setMessageUserIdTo(String messageUserIdTo) {
        this.messageUseridTo = messageUserIdTo;
    }

    @Override
    public int getMessageType() {
        return messageType;
    }

    @Override
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public String getTimeCreatedInTimeStamp() {
        return timeCreatedInTimeStamp;
    }

    @Override
    public void setTimeCreatedInTimeStamp(String timeCreatedInTimeStamp) {
        this.timeCreatedInTimeStamp = timeCreatedInTimeStamp;
    }

    @Override
    public String getContentServerId() {
        return contentServerId;
    }

    @Override
    public void setContentServerId(String contentServerId) {
        this.contentServerId = contentServerId;
    }

    @Override
    public String getUploadedFileName() {
        return uploadedFileName;
    }

    @Override
    public void setUploadedFileName(String uploadedFileName) {
        this.uploadedFileName = uploadedFileName;
    }

    @Override
    public String getDownloadedFileName() {
        return downloadedFileName;
    }

    @Override
    public void setDownloadedFileName(String downloadedFileName) {
        this.downloadedFileName = downloadedFileName;
    }

    @Override
    public String getDownLoadFileUrl() {
        return downLoadFileUrl;
    }

    @Override
    public void setDownLoadFileUrl(String downLoadFileUrl) {
        this.downLoadFileUrl = downLoadFileUrl;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Stores the number as text in messageLocalId, as the String overload does; the Gson-mapped
     * "id" is left as it is.
     */
    @Override
    public void setMessageLocalId(int messageLocalId) {
        this.messageLocalId = String.valueOf(messageLocalId);

    }

    @Override
    public String getMessageDate() {
        // Returns messageSendReceiveDate rather than timecreated, so a freshly parsed comment
        // reports null here until that field is set.
        return messageSendReceiveDate;
    }

    @Override
    public void setPinedMessage(String pinedMessage) {
        isPinedMessage = pinedMessage;
    }

    @Override
    public String getPinedMessage() {
        // Reads isPinedMessage, the same field getIsPinedMessage and setIsPinedMessage use.
        return isPinedMessage;
    }

    @Override
    public String getReplyMessageUserName() {
        // The reply getters return null whatever has been set, so reply views get nothing from a
        // comment.
        return null;
    }

    @Override
    public String getReplyMessageServerId() {
        return null;
    }

    @Override
    public String getReplyFullMessage() {
        return null;
    }

    @Override
    public String getParentID() {
        return null;
    }

    @Override
    public boolean isUploaded() {
        // Fixed false; setUploaded below stores nothing, so calling it leaves this result
        // unchanged.
        return false;
    }

    @Override
    public void setUploaded(boolean uploaded) {

    }

    @Override
    public boolean isDownloaded() {
        // Fixed false in the same way; setDownloaded ignores its argument.
        return false;
    }

    @Override
    public void setDownloaded(boolean downloaded) {

    }

    @Override
    public int getProgress() {
        // Always 0; setProgress ignores its argument.
        return 0;
    }

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public String getReplyMessageUserID() {
        return null;
    }

    public String getReplyMessageType() {
        return null;
    }

    public String getMessageLocalId() {
        return messageLocalId;
    }

    public void setMessageLocalId(String messageLocalId) {
        // Stores the text as given, including null, whereas the int overload always yields a
        // decimal string.
        this.messageLocalId = messageLocalId;
    }

    public String getIsPinedMessage() {
        return isPinedMessage;
    }

    public void setIsPinedMessage(String isPinedMessage) {
        this.isPinedMessage = isPinedMessage;
    }

    @Override
    public String getAttachmentStatus() {
        // Returns null whatever setAttachmentStatus receives, since that setter stores nothing.
        return null;
    }

    @Override
    public void setAttachmentStatus(String attachmentStatus) {

    }

    @Override
    public String getSenderName() {
        // Always null; no sender name is held on this type.
        return null;
    }
}
