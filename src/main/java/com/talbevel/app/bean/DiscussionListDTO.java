/*
 * Represents one discussion post and exposes it both through its own getters and setters and
 * through the MessagesAdapaterEntity interface, so message-list code can treat a post like any
 * other message. Many interface methods are aliases: the user id, body text, local id, parent id,
 * pin flag and reply details are reachable under two names each, and both names refer to one
 * stored value. Some interface members hold nothing: progress reads 0, attachment status and
 * recipient read null, and their setters ignore the argument.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.io.Serializable;

public class DiscussionListDTO implements Serializable,MessagesAdapaterEntity {
	
	/**
	 * discusstionId, postID and postlocalId are separate identifiers; only postID and postlocalId
	 * are exposed through the interface.
	 */
	private String discusstionId;
	private String courseId;
	private String forumId;
	private String userId;
	private String userName;
	private String Status;
	private String modifiedTime;
	private String postID;
	private String message;
	private String subject;
	private String name;
	private String postlocalId;
	private String messageSendReceiveDate;
	private String messageSyncStatus;
	/**
	 * messageType is the only int field and stays 0 until setMessageType is called.
	 */
	private int messageType;
	private String timeCreatedInTimeStamp;
	private String contentServerId;
	private String uploadedFileName;
	private String downLoadFileUrl;
	private String downloadedFileName;
	private boolean isUploaded;
	private boolean isDownloaded;
	private long fileSize;
	private String parentId;
	private String replyForumMessageId;
 	private String replyForumUserName;
 	private String replyForumMessageType;
 	private String replyForumFullMessage;
 	private String replyForumFromUserId;
 	private SpannableStringBuilder fullmessage;
 	private String isPinedMessage;
 	private String whiteboardParams;
 	
 	/**
 	 * Progress is not stored: this returns 0 and setProgress below discards its value.
 	 */
 	@Override
 	public int getProgress() {
 		return 0;
 	}

 	@Override
 	public void setProgress(int progress) {
 		
 	}

 	/**
 	 * Attachment status is not kept either; this returns null whatever setAttachmentStatus was
 	 * given.
 	 */
 	@Override
 	public String getAttachmentStatus() {
 		return null;
 	}

 	@Override
 	public void setAttachmentStatus(String status) {
 		
 	}
 	
 	/**
 	 * The server id is postID. setMesageServerId discards its argument, so only setPostID
 	 * changes it.
 	 */
 	@Override
 	public String getMesageServerId() {
 		return postID;
 	}
 	
 	/**
 	 * getMessage and getFullMessage both return the message field, and setMessage and
 	 * setFullMessage both overwrite it, so the last write under either name wins.
 	 */
 	public String getMessage() {
 		return message;
 	}
 		public void setMessage(String message) {
 		this.message = message;
 	}


 	@Override
 	public void setMesageServerId(String uniqueid) {
 		
 	}

 	/**
 	 * The local id is postlocalId, written by both setMessageLocalId and setPostlocalId.
 	 */
 	@Override
 	public String getMesageLocalId() {
 		return postlocalId;
 	}

 	

 	/**
 	 * userId backs both these sender accessors and getUserId/setUserId, so setting either changes
 	 * what the other returns.
 	 */
 	@Override
 	public String getMessageUserIdFrom() {
 		return userId;
 	}

 	@Override
 	public void setMessageUserIdFrom(String userid) {
 		this.userId = userid;
 		
 	}

 	/**
 	 * getMessageDate returns this same field, so a date set here is what the interface reports as
 	 * the message date.
 	 */
 	public String getMessageSendReceiveDate() {
 		return messageSendReceiveDate;
 	}

 	public void setMessageSendReceiveDate(String messageSendReceiveDate) {
 		this.messageSendReceiveDate = messageSendReceiveDate;
 	}

 	/**
 	 * A post has no single recipient here: this returns null and setMessageUserIdTo ignores its
 	 * argument.
 	 */
 	@Override
 	public String getMessageUserIdTo() {
 		return null;
 	}

 	@Override
 	public void setMessageUserIdTo(String userid) {
 		
 	}

 	@Override
 	public String getFullMessage() {
 		return message;
 	}

 	@Override
 	public void setFullMessage(String fullmessage) {
 		this.message = fullmessage;
 		
 	}

 	/**
 	 * The created time reported through the interface is modifiedTime; setMessageTimecreated
 	 * discards its argument, so only setModifiedTime changes this value.
 	 */
 	@Override
 	public String getMessageTimecreated() {
 		return modifiedTime;
 	}

 	@Override
 	public void setMessageTimecreated(String timeCreated) {
 		
 	}

 	/**
 	 * Sync status lives in messageSyncStatus, which only these two interface methods read and
 	 * write.
 	 */
 	@Override
 	public String getIsMessageSync() {
 		return messageSyncStatus;
 	}

 	@Override
 	public void setIsMessageSync(String isMesageSync) {
 		messageSyncStatus = isMesageSync;
 		
 	}

 	/**
 	 * timeCreatedInTimeStamp is separate from modifiedTime, so setting one does not change what
 	 * getMessageTimecreated returns.
 	 */
 	@Override
 	public String getTimeCreatedInTimeStamp() {
 		return timeCreatedInTimeStamp;
 	}

 	@Override
 	public void setTimeCreatedInTimeStamp(String timeCreatedInTimeStamp) {
 		this.timeCreatedInTimeStamp = timeCreatedInTimeStamp; 				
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
 	public String getContentServerId() {
 		return contentServerId;
 	}

 	@Override
 	public void setContentServerId(String contentServerId) {
 		this.contentServerId = contentServerId;
 		
 	}

 	/**
 	 * The downloaded and uploaded flags are independent booleans that start false; nothing here
 	 * ties them to the file name or URL fields.
 	 */
 	@Override
 	public boolean isDownloaded() {
 		return isDownloaded;
 	}

 	@Override
 	public void setDownloaded(boolean isDownLoaded) {
 		this.isDownloaded = isDownLoaded;
 				
 	}

 	@Override
 	public boolean isUploaded() {
 		return isUploaded;
 	}

 	@Override
 	public void setUploaded(boolean isUploaded) {
 		this.isUploaded=isUploaded;
 		
 	}

 	@Override
 	public String getUploadedFileName() {
 		return uploadedFileName;
 	}

 	@Override
 	public void setUploadedFileName(String uploadedFileName) {
 		this.uploadedFileName=uploadedFileName;
 		
 	}

 	@Override
 	public String getDownloadedFileName() {
 		return downloadedFileName;
 	}

 	@Override
 	public void setDownloadedFileName(String downloadedFileName) {
 		this.downloadedFileName=downloadedFileName;
 		
 	}

 	@Override
 	public String getDownLoadFileUrl() {
 		return downLoadFileUrl;
 	}

 	@Override
 	public void setDownLoadFileUrl(String DownLoadFileUrl) {
 		this.downLoadFileUrl=DownLoadFileUrl;
 		
 	}

 	/**
 	 * fileSize is a primitive long, so an unset size reads as 0.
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
 	 * Stores the number as text in postlocalId; for example, 42 becomes "42".
 	 */
 	@Override
 	public void setMessageLocalId(int messageLocalId) {
 		postlocalId = String.valueOf(messageLocalId);
 		
 	}

 	@Override
 	public String getMessageDate() {
 		return messageSendReceiveDate;
 	}

 	/**
 	 * The sender name is userName, the same field getUserName and setUserName use.
 	 */
 	@Override
 	public String getSenderName() {
 		return userName;
 	}

 	/**
 	 * getParentID and getParentId both return parentId, which only setParentId writes.
 	 */
 	@Override
 	public String getParentID() {
 		return parentId;
 	}



 	/**
 	 * These interface reply getters read the replyForum fields, which are written only through the
 	 * setReplyForum setters further down.
 	 */
 	@Override
 	public String getReplyMessageServerId() {
 		return replyForumMessageId;
 	}

 	@Override
 	public String getReplyFullMessage() {
 		return replyForumFullMessage;
 	}

 	@Override
 	public String getReplyMessageType() {
 		return replyForumMessageType;
 	}

 	@Override
 	public String getReplyMessageUserID() {
 		return replyForumFromUserId;
 	}
 	
 	@Override
 	public String getReplyMessageUserName() {
 		return replyForumUserName;
 	}
 	/**
 	 * setPinedMessage and setIsPinedMessage write the same isPinedMessage string, and
 	 * getPinedMessage and getIsPinedMessage both read it.
 	 */
 	@Override
 	public void setPinedMessage(String isSetPinedMessage) {
 		this.isPinedMessage  = isSetPinedMessage ;
 		
 	}
 	@Override
 	public String getPinedMessage() {
 			return isPinedMessage ;
 	}
 	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDiscusstionId() {
		return discusstionId;
	}
	public void setDiscusstionId(String discusstionId) {
		this.discusstionId = discusstionId;
	}
	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public String getForumId() {
		return forumId;
	}
	public void setForumId(String forumId) {
		this.forumId = forumId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * The field is named Status with a capital S, so the setter assigns it without this.
	 */
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getModifiedTime() {
		return modifiedTime;
	}
	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}
	public String getPostID() {
		return postID;
	}
	public void setPostID(String postID) {
		this.postID = postID;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getPostlocalId() {
		return postlocalId;
	}
	public void setPostlocalId(String postlocalId) {
		this.postlocalId = postlocalId;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getWhiteboardParams() {
		return whiteboardParams;
	}
	public void setWhiteboardParams(String whiteboardParams) {
		this.whiteboardParams = whiteboardParams;
	}
	public String getReplyForumMessageId() {
		return replyForumMessageId;
	}
	public void setReplyForumMessageId(String replyForumMessageId) {
		this.replyForumMessageId = replyForumMessageId;
	}
	public String getReplyForumUserName() {
		return replyForumUserName;
	}
	public void setReplyForumUserName(String replyForumUserName) {
		this.replyForumUserName = replyForumUserName;
	}
	public String getReplyForumMessageType() {
		return replyForumMessageType;
	}
	public void setReplyForumMessageType(String replyForumMessageType) {
		this.replyForumMessageType = replyForumMessageType;
	}
	public String getReplyForumFullMessage() {
		return replyForumFullMessage;
	}
	public void setReplyForumFullMessage(String replyForumFullMessage) {
		this.replyForumFullMessage = replyForumFullMessage;
	}
	public String getReplyForumFromUserId() {
		return replyForumFromUserId;
	}
	public void setReplyForumFromUserId(String replyForumFromUserId) {
		this.replyForumFromUserId = replyForumFromUserId;
	}
	public String getIsPinedMessage() {
		return isPinedMessage;
	}
	public void setIsPinedMessage(String isPinedMessage) {
		this.isPinedMessage = isPinedMessage;
	}
}
