/*
 * Holds one chat message together with its room, course, attachment and reply details, and
 * implements Serializable and MessagesAdapaterEntity so it can go through Java serialization and
 * be read by code that only knows the interface. Many interface methods are aliases over fields
 * that also have their own accessors, for example getMessageDate and getMessageSendReceiveDate, or
 * getReplyFullMessage and getReplyChatFullMessage, so writing through either name changes what
 * both return. The text lives in the String message, and getMessage turns it into a fresh
 * SpannableStringBuilder on each call. Progress, download and upload state have no fields.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.io.Serializable;

public class ChatRoomDto implements Serializable,MessagesAdapaterEntity {
    private String chatRoomId;
    /**
     * Capitalised field name; setCourseName assigns it without this because the parameter
     * courseName has a different name.
     */
    private String CourseName;
    private String courseId;
    private String chatName;
    private String chatReadStatus;
    private String chatTime;

    /*This variable use for store the URL for file upload to another user
     * and image URl for server*/
    private String contentServerId;
    /**
     * Stays 0 until setFileSize runs; nothing here derives it from a file.
     */
    private long fileSize;
    /**
     * Public, and also returned by getMesageLocalId, so it is the local id the interface sees;
     * setMessageLocalId never changes it.
     */
    public String id;

    /**
     * getIsPinedMessage/setIsPinedMessage and the interface pair getPinedMessage/setPinedMessage
     * share the isPinedMessage field.
     */
    public String getIsPinedMessage() {
        return isPinedMessage;
    }

    public void setIsPinedMessage(String isPinedMessage) {
        this.isPinedMessage = isPinedMessage;
    }

    /**
     * int code set by callers; nothing here checks its range.
     */
    private int messageType;
    private String isPinedMessage;

    /*Use this variables for upload file in to cloud folder this path come from server*/
    private String uploadedFileName,downloadedFileName,downLoadFileUrl, messageUserIdFrom,messageUseridTo,messageServerId,messageSyncStatus,messageTimeCreated,messageSendReceiveDate,timeCreatedInTimeStamp;

    /*Reply of message data variables*/
    private String replyChatServerId,replyChatUserName,replyChatMessageType,replyChatFullMessage,replyChatFromUserId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Plain source text of the message; Java serialization keeps it, and every rebuilt messageSpan
     * starts from it.
     */
    private String message;
    /**
     * SpannableStringBuilder is not Serializable, so messageSpan is transient and is not kept by
     * Java serialization. getMessage() fills it whenever message is non-null.
     */
    private transient SpannableStringBuilder messageSpan;
    private String chatSenderName;
    private String attachmentStatus;
    /**
     * The three interlinking fields are plain strings set through their own setters and read by no
     * other method here.
     */
    private String  interlinkingEntityName,interlinkingEntityId,interlinkingModuleName;


    public String getInterlinkingEntityName() {
        return interlinkingEntityName;
    }

    public void setInterlinkingEntityName(String interlinkingEntityName) {
        this.interlinkingEntityName = interlinkingEntityName;
    }

    public String getInterlinkingEntityId() {
        return interlinkingEntityId;
    }

    public void setInterlinkingEntityId(String interlinkingEntityId) {
        this.interlinkingEntityId = interlinkingEntityId;
    }

    public String getInterlinkingModuleName() {
        return interlinkingModuleName;
    }

    public void setInterlinkingModuleName(String interlinkingModuleName) {
        this.interlinkingModuleName = interlinkingModuleName;
    }
    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getChatReadStatus() {
        return chatReadStatus;
    }

    public void setChatReadStatus(String chatReadStatus) {
        this.chatReadStatus = chatReadStatus;
    }

    public String getChatTime() {
        return chatTime;
    }

    public void setChatTime(String chatTime) {
        this.chatTime = chatTime;
    }

    /**
     * Each call with a non-null message builds a new SpannableStringBuilder from it and stores it,
     * so spans added to an earlier result or passed to setMessage(SpannableStringBuilder) are
     * replaced. Only when message is null is the stored messageSpan returned, which is null after
     * deserialization unless set again. Example: setMessage("hi") and then two getMessage() calls
     * give two different builders, both holding the text hi.
     */
    public SpannableStringBuilder getMessage() {
        if(message!=null) {
            messageSpan = new SpannableStringBuilder(message);
            return messageSpan;
        }
        else {
            return messageSpan;
        }
    }

    /**
     * Stores the text only; messageSpan is rebuilt from it on the next getMessage call.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Sets the span directly, but getMessage returns it only while the String message is null.
     */
    public void setMessage(SpannableStringBuilder message) {
        this.messageSpan = message;
    }

    /**
     * Backed by the messageServerId field.
     */
    @Override
    public String getMesageServerId() {
        return messageServerId;
    }

    @Override
    public void setMesageServerId(String mesageServerId) {
        this.messageServerId = mesageServerId;
    }

    @Override
    public String getMesageLocalId() {
        return getId();
    }

    /**
     * Ignores its argument; the local id comes from id, which only setId changes.
     */
    @Override
    public void setMessageLocalId(int messageLocalId) {

    }

    @Override
    public String getMessageUserIdFrom() {
        return messageUserIdFrom;
    }

    @Override
    public void setMessageUserIdFrom(String messageUserIdFrom) {
        this.messageUserIdFrom = messageUserIdFrom;
    }

    /**
     * Returns the raw String message, not the span; setFullMessage writes the same field as
     * setMessage(String).
     */
    @Override
    public String getFullMessage() {
        return message;
    }

    @Override
    public String getMessageTimecreated() {
        return messageTimeCreated;
    }

    @Override
    public void setMessageTimecreated(String messageTimecreated) {
        this.messageTimeCreated= messageTimecreated;
    }

    /**
     * Sync state is kept as a String in messageSyncStatus; no values are checked here.
     */
    @Override
    public String getIsMessageSync() {
        return messageSyncStatus;
    }

    @Override
    public void setIsMessageSync(String isMessageSync) {
        this.messageSyncStatus = isMessageSync;
    }

    @Override
    public void setFullMessage(String fullMessage) {
        this.message = fullMessage;
    }

    @Override
    public String getMessageUserIdTo() {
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
    public void setDownloadedFileName(String downloadedFileName) {
        this.downloadedFileName=downloadedFileName;
    }

    @Override
    public String getDownloadedFileName() {
        return downloadedFileName;
    }

    @Override
    public String getAttachmentStatus() {
        return attachmentStatus;
    }

    @Override
    public void setAttachmentStatus(String attachmentStatus) {
        this.attachmentStatus = attachmentStatus;
    }



    /*Unwanted variables override  of messageAdpaterEntity Interface*/
    @Override
    public String getParentID() {
        // No parent id is held in this class, so every call returns null.
        return null;
    }

    @Override
    public void setDownLoadFileUrl(String downloadFileUrl) {
        this.downLoadFileUrl=downloadFileUrl;
    }

    @Override
    public String getDownLoadFileUrl() {
        return downLoadFileUrl;
    }

    @Override
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public int getProgress() {
        // Progress has no field: the getter reports 0 and setProgress discards its argument.
        return 0;
    }

    @Override
    public void setProgress(int progress) {

    }

    @Override
    public boolean isDownloaded() {
        // Likewise isDownloaded and isUploaded report false whatever was passed to their setters.
        return false;
    }

    @Override
    public void setDownloaded(boolean downloaded) {

    }

    @Override
    public boolean isUploaded() {
        return false;
    }

    @Override
    public void setUploaded(boolean uploaded) {

    }

    @Override
    public String getMessageDate() {
        // Reads the same field as getMessageSendReceiveDate, so both return what
        // setMessageSendReceiveDate stored.
        return messageSendReceiveDate;
    }

    @Override
    public String getSenderName() {
        // Reads chatSenderName, which getChatSenderName also exposes.
        return chatSenderName;
    }

    public String getMessageSendReceiveDate() {
        return messageSendReceiveDate;
    }

    public void setMessageSendReceiveDate(String messageSendReceiveDate) {
        this.messageSendReceiveDate = messageSendReceiveDate;
    }

    /*Set and get the reply data*/
    public String getReplyChatServerId() {
        return replyChatServerId;
    }

    public void setReplyChatServerId(String replyChatServerId) {
        this.replyChatServerId = replyChatServerId;
    }

    public String getReplyChatUserName() {
        return replyChatUserName;
    }

    public void setReplyChatUserName(String replyChatUserName) {
        this.replyChatUserName = replyChatUserName;
    }

    public String getReplyChatMessageType() {
        return replyChatMessageType;
    }

    public void setReplyChatMessageType(String replyChatMessageType) {
        this.replyChatMessageType = replyChatMessageType;
    }

    public String getReplyChatFullMessage() {
        return replyChatFullMessage;
    }

    public void setReplyChatFullMessage(String replyChatFullMessage) {
        this.replyChatFullMessage = replyChatFullMessage;
    }

    public String getReplyChatFromUserId() {
        return replyChatFromUserId;
    }

    public void setReplyChatFromUserId(String replyChatFromUserId) {
        this.replyChatFromUserId = replyChatFromUserId;
    }

    /**
     * The interface reply getters read the replyChat* fields, so reply data appears only after the
     * matching setters have run.
     */
    @Override

    public String getReplyMessageServerId() {
        return replyChatServerId;
    }

    @Override
    public String getReplyFullMessage() {
        return replyChatFullMessage;
    }

    @Override
    public String getReplyMessageType() {
        return replyChatMessageType;
    }

    @Override
    public String getReplyMessageUserID() {
        return replyChatFromUserId;
    }

    public String getChatSenderName() {
        return chatSenderName;
    }

    public void setChatSenderName(String chatSenderName) {
        this.chatSenderName = chatSenderName;
    }

    @Override
    public String getReplyMessageUserName() {
        return replyChatUserName;
    }

    /**
     * Writes the same field as setIsPinedMessage.
     */
    @Override
    public void setPinedMessage(String pinedMessage) {
        this.isPinedMessage=pinedMessage;
    }

    @Override
    public String getPinedMessage() {
        return isPinedMessage;
    }
}
