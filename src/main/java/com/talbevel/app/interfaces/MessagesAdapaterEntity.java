/*
 * Shared view of a chat message as a list adapter consumes it. It covers server and local ids,
 * sender and recipient, creation time, body, attachment download and upload state, sync and pin
 * flags, and details of a replied-to message. Most values are exposed as strings, including flags
 * such as sync and pin status. Transfer progress, file size and the message type are numeric.
 */
package com.talbevel.app.interfaces;

import java.io.Serializable;

/**
 * Extends Serializable, so every field an implementation holds must itself be serializable or
 * transient for serialization to succeed.
 */
public interface MessagesAdapaterEntity extends Serializable {

    public int getMessageType();

    public String getMesageServerId();

    public void setMesageServerId(String mesageServerId);

    /**
     * The local id is read as a String but written as an int through setMessageLocalId below.
     */
    public String getMesageLocalId();

    public void setMessageLocalId(int messageLocalId);

    public String getParentID();

    public String getSenderName();

    public String getMessageUserIdFrom();

    public void setMessageUserIdFrom(String messageUserIdFrom);

    public String getMessageUserIdTo();

    public void setMessageUserIdTo(String messageUserIdTo);

    public String getMessageTimecreated();

    public void setMessageTimecreated(String messageTimecreated);

    public String getFullMessage();

    public void setFullMessage(String fullMessage);

    public String getDownLoadFileUrl();

    public void setDownLoadFileUrl(String downLoadFileUrl);

    public String getDownloadedFileName();

    public void setDownloadedFileName(String downloadedFileName);

    public String getMessageDate();

    public String getAttachmentStatus();

    public void setAttachmentStatus(String attachmentStatus);

    public String getContentServerId();

    public void setContentServerId(String contentServerId);

    public String getIsMessageSync();

    public void setIsMessageSync(String isMessageSync);

    public String getPinedMessage();

    public void setPinedMessage(String pinedMessage);

    public void setMessageType(int messageType);

    /**
     * The reply fields are read-only through this interface; no setters are declared for them.
     */
    public String getReplyMessageServerId();

    public String  getReplyFullMessage();

    public String  getReplyMessageUserID();

    public String  getReplyMessageUserName();

    public String  getReplyMessageType();

    /**
     * File size, progress, file names and the downloaded and uploaded flags all have setters, so
     * transfer state can be updated on the same entity instance.
     */
    public long getFileSize();
    public void setFileSize(long fileSize);

    public int getProgress();
    public void setProgress(int progress);

    public String getUploadedFileName();
    public void setUploadedFileName(String uploadedFileName);

    public boolean isDownloaded();
    public void setDownloaded(boolean isDownloaded);

    public boolean isUploaded();
    public void setUploaded(boolean isUploaded);

    /**
     * The creation timestamp is also carried as a String, separate from getMessageTimecreated.
     */
    public String getTimeCreatedInTimeStamp();
    public void setTimeCreatedInTimeStamp(String timeCreatedInTimeStamp);
}
