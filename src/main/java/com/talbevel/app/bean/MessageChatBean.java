/*
 * Carries one chat message with its sender, recipient, room, reply-to details and attachment
 * upload or download state. It exposes these through the MessagesAdapaterEntity methods marked
 * @Override, alongside accessors that only this class has. Several interface methods read fields
 * under other names: getMessageDate returns messageSendReceiveDate, getSenderName returns
 * messageCommentSenderName, and the getReply methods return the replyMessageComment fields.
 * Attachment status, progress and parent id are not stored. The local id is split between id and
 * messageLocalID, so callers must use the matching pair of accessors.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.io.Serializable;

public class MessageChatBean implements Serializable, MessagesAdapaterEntity {
    /**
     * Written both by setId and by setMessageLocalId, which converts its int, so
     * setMessageLocalId(42) makes getId return "42".
     */
    private String id;
    /**
     * Backs two accessor pairs, getIsPinedMessage/setIsPinedMessage and the interface pair
     * getPinedMessage/setPinedMessage. Either pair sees what the other wrote.
     */
    private String isPinedMessage;
    private SpannableStringBuilder messageSpan;
    private String activityType;
    private String timeCreatedInTimeStamp;
    /**
     * Upload and download state for an attached file. Both flags default to false, and fileSize to
     * 0, until a setter runs.
     */
    private boolean isUploaded;
    private boolean isDownloaded;
    private String uploadedFileName;
    private String downloadedFileName;
    private String downLoadFileUrl;
    /**
     * Returned by both getMessageLocalID and getMesageLocalId; setMessageLocalId does not touch
     * it.
     */
    private String messageLocalID;
    private String contentServerId;
    private long fileSize;
    private String messageUserIdTo;
    private String messageChatRoomId;
    /**
     * A String flag rather than a boolean, read and written through the interface pair
     * getIsMessageSync/setIsMessageSync.
     */
    private String isMessageSync;
    /**
     * Spelled mesageServerId to match its interface accessors, and read only by getMesageServerId.
     */
    private String mesageServerId;
    private String messageTimecreated;
    private String messageUserIdFrom;
    private String fullMessage;
    private String messageCourseId;
    /**
     * Stored as given; this class assigns no meaning to its values.
     */
    private int messageType;
    /**
     * Also returned by getMessageDate, so setting it is how the interface's message date is
     * provided.
     */
    private String messageSendReceiveDate;
    /**
     * The reply fields below describe the message being replied to. The interface reads them only
     * through getReplyMessageServerId, getReplyFullMessage, getReplyMessageType,
     * getReplyMessageUserID and getReplyMessageUserName. They are written only through the
     * setReplyMessageComment setters.
     */
    private String replyMessageCommentServerId;
    private String replyMessageCommentUserName;
    private String replyMessageCommentMessageType;
    private String replyMessageCommentFullMessage;
    private String replyMessageCommentFromUserId;
    private boolean isFromAdminFlag;
    /**
     * assignId, modName, messageReadType, askTeacherType and submittedId have no interface
     * accessors, so only code that holds this concrete class can reach them.
     */
    private String assignId;
    private String modName;
    private String messageReadType;
    private String messageCommentSenderName;
    private String messageUserNameFrom;
    private String messageFromUser;
    private String askTeacherType;
    private String submittedId;

    public String getIsPinedMessage() {
        return isPinedMessage;
    }

    public void setIsPinedMessage(String isPinedMessage) {
        this.isPinedMessage = isPinedMessage;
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
    public String getContentServerId() {
        return contentServerId;
    }

    @Override
    public void setContentServerId(String contentServerId) {
        this.contentServerId = contentServerId;
    }

    @Override
    public boolean isUploaded() {
        return isUploaded;
    }

    @Override
    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    @Override
    public boolean isDownloaded() {
        return isDownloaded;
    }

    @Override
    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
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
    public String getDownLoadFileUrl() {
        return downLoadFileUrl;
    }

    @Override
    public void setDownLoadFileUrl(String downLoadFileUrl) {
        this.downLoadFileUrl = downLoadFileUrl;
    }

    /**
     * A long, so sizes above the int range fit; it is 0 until set.
     */
    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Returns null whatever was passed to setAttachmentStatus, since the setter below stores
     * nothing.
     */
    @Override
    public String getAttachmentStatus() {
        return null;
    }

    @Override
    public void setAttachmentStatus(String attachmentStatus) {

    }

    /**
     * Always reports 0; setProgress below stores nothing, so progress read through this interface
     * never advances.
     */
    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public void setProgress(int progress) {

    }

    /**
     * Writes id rather than messageLocalID, so getMesageLocalId does not reflect this value; read
     * it back with getId.
     */
    @Override
    public void setMessageLocalId(int localId) {
        this.id = String.valueOf(localId);
    }

    @Override
    public String getMessageDate() {
        return messageSendReceiveDate;
    }

    /**
     * Uses the comment sender name; messageUserNameFrom and messageFromUser are separate fields
     * the interface does not read.
     */
    @Override
    public String getSenderName() {
        return messageCommentSenderName;
    }

    @Override
    public String getReplyMessageServerId() {
        return replyMessageCommentServerId;
    }

    @Override
    public String getReplyFullMessage() {
        return replyMessageCommentFullMessage;
    }

    @Override
    public String getReplyMessageType() {
        return replyMessageCommentMessageType;
    }

    @Override
    public String getReplyMessageUserID() {
        return replyMessageCommentFromUserId;
    }

    @Override
    public String getReplyMessageUserName() {
        return replyMessageCommentUserName;
    }

    /**
     * Same field as setIsPinedMessage. The value is a String, not a boolean, so callers compare
     * its text.
     */
    @Override
    public void setPinedMessage(String isPinedMessage) {
        this.isPinedMessage = isPinedMessage;
    }

    @Override
    public String getPinedMessage() {
        return this.isPinedMessage;
    }

    @Override
    public String getMesageServerId() {
        return this.mesageServerId;
    }

    @Override
    public void setMesageServerId(String mesageServerId) {
        this.mesageServerId = mesageServerId;
    }

    /**
     * Reads messageLocalID, which only setMessageLocalID writes.
     */
    @Override
    public String getMesageLocalId() {
        return this.messageLocalID;
    }

    @Override
    public String getMessageUserIdFrom() {
        return messageUserIdFrom;
    }

    @Override
    public void setMessageUserIdFrom(String messageUserIdFrom) {
        this.messageUserIdFrom = messageUserIdFrom;
    }

    @Override
    public String getFullMessage() {
        return this.fullMessage;
    }

    @Override
    public void setFullMessage(String fullMessage) {
        this.fullMessage = fullMessage;
    }

    @Override
    public String getMessageTimecreated() {
        return this.messageTimecreated;
    }

    @Override
    public void setMessageTimecreated(String messageTimecreated) {
        this.messageTimecreated = messageTimecreated;
    }

    @Override
    public String getIsMessageSync() {
        return this.isMessageSync;
    }

    @Override
    public void setIsMessageSync(String isMessageSync) {
        this.isMessageSync = isMessageSync;
    }

    @Override
    public String getMessageUserIdTo() {
        return this.messageUserIdTo;
    }

    @Override
    public void setMessageUserIdTo(String messageUserIdTo) {
        this.messageUserIdTo = messageUserIdTo;
    }

    @Override
    public int getMessageType() {
        return this.messageType;
    }

    @Override
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Kept as a String separate from messageTimecreated; neither is derived from the other.
     */
    @Override
    public String getTimeCreatedInTimeStamp() {
        return timeCreatedInTimeStamp;
    }

    @Override
    public void setTimeCreatedInTimeStamp(String timeCreatedInTimeStamp) {
        this.timeCreatedInTimeStamp = timeCreatedInTimeStamp;
    }

    public String getMessageFromUser() {
        return messageFromUser;
    }

    public void setMessageFromUser(String messageFromUser) {
        this.messageFromUser = messageFromUser;
    }

    public String getMessageReadType() {
        return messageReadType;
    }

    public void setMessageReadType(String messageReadType) {
        this.messageReadType = messageReadType;
    }

    public String getAskTeacherType() {
        return askTeacherType;
    }

    public void setAskTeacherType(String askTeacherType) {
        this.askTeacherType = askTeacherType;
    }

    /**
     * Returns whatever setId or setMessageLocalId last wrote.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Not part of the interface; defaults to false.
     */
    public boolean isFromAdminFlag() {
        return isFromAdminFlag;
    }

    public void setFromAdminFlag(boolean fromAdminFlag) {
        isFromAdminFlag = fromAdminFlag;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getMessageUserNameFrom() {
        return messageUserNameFrom;
    }

    public void setMessageUserNameFrom(String messageUserNameFrom) {
        this.messageUserNameFrom = messageUserNameFrom;
    }

    public String getMessageChatRoomId() {
        return messageChatRoomId;
    }

    public void setMessageChatRoomId(String messageChatRoomId) {
        this.messageChatRoomId = messageChatRoomId;
    }

    public String getMessageCourseId() {
        return messageCourseId;
    }

    public void setMessageCourseId(String messageCourseId) {
        this.messageCourseId = messageCourseId;
    }

    public String getMessageLocalID() {
        return messageLocalID;
    }

    public void setMessageLocalID(String messageLocalID) {
        this.messageLocalID = messageLocalID;
    }

    public String getMessageSendReceiveDate() {
        return messageSendReceiveDate;
    }

    public void setMessageSendReceiveDate(String messageSendReceiveDate) {
        this.messageSendReceiveDate = messageSendReceiveDate;
    }

    public String getReplyMessageCommentServerId() {
        return replyMessageCommentServerId;
    }

    public void setReplyMessageCommentServerId(String replyMessageCommentServerId) {
        this.replyMessageCommentServerId = replyMessageCommentServerId;
    }

    public String getReplyMessageCommentUserName() {
        return replyMessageCommentUserName;
    }

    public void setReplyMessageCommentUserName(String replyMessageCommentUserName) {
        this.replyMessageCommentUserName = replyMessageCommentUserName;
    }

    public String getReplyMessageCommentMessageType() {
        return replyMessageCommentMessageType;
    }

    public void setReplyMessageCommentMessageType(String replyMessageCommentMessageType) {
        this.replyMessageCommentMessageType = replyMessageCommentMessageType;
    }

    public String getReplyMessageCommentFullMessage() {
        return replyMessageCommentFullMessage;
    }

    public void setReplyMessageCommentFullMessage(String replyMessageCommentFullMessage) {
        this.replyMessageCommentFullMessage = replyMessageCommentFullMessage;
    }

    public String getReplyMessageCommentFromUserId() {
        return replyMessageCommentFromUserId;
    }

    public void setReplyMessageCommentFromUserId(String replyMessageCommentFromUserId) {
        this.replyMessageCommentFromUserId = replyMessageCommentFromUserId;
    }

    public String getAssignId() {
        return assignId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getSubmittedId() {
        return submittedId;
    }

    public void setSubmittedId(String submittedId) {
        this.submittedId = submittedId;
    }

    public String getModName() {
        return modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    public String getMessageCommentSenderName() {
        return messageCommentSenderName;
    }

    public void setMessageCommentSenderName(String messageCommentSenderName) {
        this.messageCommentSenderName = messageCommentSenderName;
    }

    /**
     * No parent id is stored, so this is null for every message of this type.
     */
    @Override
    public String getParentID() {
        return null;
    }
}
