/*
 * Represents one note as a message entry, and can also stand for a date header entry when isHeader
 * is set. It implements MessagesAdapaterEntity by mapping that interface's accessors onto the
 * note's own fields. As a result, several pairs of accessors read and write one shared field, and
 * a change made through either is seen by both. Text is kept as Strings and turned into
 * SpannableStringBuilder objects on demand. Reply, interlinking, video, block and file-transfer
 * details are plain fields that are stored and returned as given.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

import com.talbevel.app.interfaces.MessagesAdapaterEntity;

import java.io.Serializable;

import org.json.JSONArray;

public  class NotesListDTO implements Serializable,MessagesAdapaterEntity
{
	private String TopicId;
	private String Description;
	private String NotesId;
	/**
	 * Backs both getStatus and the interface's getIsMessageSync, so writing through setStatus or
	 * setIsMessageSync changes what both getters return.
	 */
	private String Status;
	private String color;
	private String courseName;
	private String courseStartDate;
	private String courseEndDate;

	private String courseid;
	private String topicName;
	/**
	 * Read by both getUserId and getMessageUserIdFrom; setUserId and setMessageUserIdFrom both
	 * write it.
	 */
	private String userId;
	/**
	 * Read by both getServerId and getMesageServerId, with setServerId as its writer.
	 */
	private String serverId;
	/**
	 * Stored as a String even when it is set from an int through setMessageLocalId.
	 */
	private String notelocalId;
	private String blockId;


	/**
	 * Raw message text; getMessage builds its span from this String whenever it is non-null.
	 */
	private String message;
	/**
	 * Shared by setTimeCreated and setMessageTimecreated, so getTimeCreated and
	 * getMessageTimecreated always return the same value.
	 */
	private String timeCreated;
	private String senderName;
	private int messageType;


	private String timeCreatedInTimeStamp;
	private String serviceResponseMsg;
	private boolean isUploaded;
	private String uploadedFileName;
	private String downloadedFileName;
	private String downloadedFileUrl;
	/**
	 * Size as a long; 0 until setFileSize is called.
	 */
	private long fileSize;
	/**
	 * Progress as an int; 0 until setProgress is called.
	 */
	private int progress;
	private String serverDataLocalChecksum;

	private String isTeacher;
	private String send_by;
	private String contentServerId;
	
	/**
	 * Held by reference; setJsonArray stores the caller's array as is.
	 */
	private JSONArray jsonArray;

	/**
	 * An entry counts as a normal note unless setHeader(true) is called.
	 */
	private boolean isHeader = false;
	/**
	 * Null until setDateHeaderValue is called; it is read alongside isHeader.
	 */
	private String dateHeaderValue =null;

	/**
	 * Also returned by the interface's getMessageDate, so that method reports this value rather
	 * than timeCreated.
	 */
	private String messageSendReceiveDate;
	/**
	 * Read and written by both the getPinedMessage/setPinedMessage pair and the
	 * getIsPinedMessage/setIsPinedMessage pair.
	 */
	private String isPinedMessage;
	/**
	 * The reply fields are returned both by the interface's getReply getters and by the matching
	 * getReplyNotes getters; only the setReplyNotes setters write them.
	 */
	private String replyNotesServerId;
	private String replyNotesUserName;
	private String replyNotesMessageType;
	private String replyNotesFullMessage;
	private String replyNotesFromUserId;
	private String interlinkingModuleName;
	private String interlinkingEntityId;
	private String interlinkingEntityName;
	private String createdById = null;
	private String blockName = null;

	private String vedioId;
	/**
	 * Video position as a long; 0 until setVideotime is called.
	 */
	private long videotime;
	private String noteType;

	/**
	 * Cached spans; getMessage and getBlockMessage replace them whenever the matching String is
	 * non-null.
	 */
	private SpannableStringBuilder  messageSpan;
	private SpannableStringBuilder  messageBlockSpan;
	private String teacherNotesMessage;
	private String unParsedMessage;

	private boolean isblock;
	private boolean notesRefrenceFlag;
	/**
	 * @return the progress
	 */
	@Override
	public int getProgress() {
		return progress;
	}

	/**
	 * @param progress the progress to set
	 */
	@Override
	public void setProgress(int progress) {
		this.progress = progress;
	}


	public String getMessageSendReceiveDate() {
		return messageSendReceiveDate;
	}
	public void setMessageSendReceiveDate(String messageSendReceiveDate) {
		this.messageSendReceiveDate = messageSendReceiveDate;
	}

	public String getNotelocalId() {
		return notelocalId;
	}

	public void setNotelocalId(String notelocalId) {
		this.notelocalId = notelocalId;
	}

	/**
	 * Returns serverId, the same value that getServerId returns.
	 */
	@Override
	public String getMesageServerId() {
		return serverId;
	}

	@Override
	public String getMesageLocalId() {
		return notelocalId;
	}

	@Override
	public String getContentServerId() {
		return contentServerId;
	}

	@Override
	public void setContentServerId(String string) {
		contentServerId = string;
	}

	/**
	 * Returns userId, the same value that getUserId returns.
	 */
	@Override
	public String getMessageUserIdFrom() {
		return userId;
	}

	@Override
	public void setMessageUserIdFrom(String userIdFrom) {
		userId=userIdFrom;

	}

	@Override
	public String getMessageUserIdTo() {
		return null;
	}

	@Override
	public void setMessageUserIdTo(String userIdTo) {
	}

	@Override
	public String getFullMessage() {
		return message;
	}

	@Override
	public void setFullMessage(String msg) {
		message = msg;
	}

	@Override
	public String getMessageTimecreated() {
		return timeCreated;
	}

	@Override
	public void setMessageTimecreated(String timeCreated) {
		this.timeCreated = timeCreated;

	}

	/**
	 * Returns Status, so the sync state and getStatus are one value.
	 */
	@Override
	public String getIsMessageSync() {
		return Status;
	}

	@Override
	public void setIsMessageSync(String isMessageSync) {
		Status = isMessageSync;
	}

	@Override
	public int getMessageType() {
		return messageType;
	}

	@Override
	public void setMessageType(int messageType) {
		this.messageType=messageType;
	}

	@Override
	public String getParentID() {
		return null;
	}

	@Override
	public String getAttachmentStatus() {
		return null;
	}

	@Override
	public void setAttachmentStatus(String attachmentStatus) {
	}

	@Override
	public String getTimeCreatedInTimeStamp() {
		return timeCreatedInTimeStamp;
	}

	@Override
	public void setTimeCreatedInTimeStamp(String timeCreatedInTimeStamp){
		this.timeCreatedInTimeStamp = timeCreatedInTimeStamp;
	}

	@Override
	public boolean isUploaded() {
		return isUploaded;
	}

	@Override
	public void setUploaded(boolean isUploaded) {
		this.isUploaded = isUploaded;
	}

	@Override
	public String getUploadedFileName() {
		return uploadedFileName;
	}

	@Override
	public void setUploadedFileName(String UploadedFileName) {
		uploadedFileName = UploadedFileName;
	}

	@Override
	public String getDownloadedFileName() {
		return downloadedFileName;
	}

	@Override
	public void setDownloadedFileName(String DownloadedFileName) {
		downloadedFileName = DownloadedFileName;
	}

	@Override
	public String getDownLoadFileUrl() {
		return downloadedFileUrl;
	}

	@Override
	public void setDownLoadFileUrl(String DownloadedFileUrl) {
		downloadedFileUrl = DownloadedFileUrl;
	}

	@Override
	public long getFileSize() {
		return fileSize;
	}

	@Override
	public void setFileSize(long FileSize) {
		fileSize = FileSize;
	}

	@Override
	public void setMesageServerId(String string) {

	}

	/**
	 * Stores the int as its decimal string, so 7 is later read back from getNotelocalId or
	 * getMesageLocalId as "7".
	 */
	@Override
	public void setMessageLocalId(int messageId) {
		this.notelocalId = String.valueOf(messageId);

	}

	/**
	 * Returns messageSendReceiveDate rather than timeCreated.
	 */
	@Override
	public String getMessageDate() {
		return messageSendReceiveDate;
	}

	@Override
	public boolean isDownloaded() {
		return false;
	}

	@Override
	public void setDownloaded(boolean downloaded) {


	}

	@Override
	public String getSenderName() {		
		return senderName;
	}

	/**
	 * Returns replyNotesServerId, the same value that getReplyNotesServerId returns.
	 */
	@Override
	public String getReplyMessageServerId() {
		return replyNotesServerId;
	}

	@Override
	public String getReplyFullMessage() {
		return replyNotesFullMessage;
	}

	@Override
	public String getReplyMessageType() {
		return replyNotesMessageType;
	}

	@Override
	public String getReplyMessageUserName() {
		return replyNotesUserName;
	}

	@Override
	public String getReplyMessageUserID() {
		return replyNotesFromUserId;
	}

	/**
	 * Writes the same field as setIsPinedMessage.
	 */
	@Override
	public void setPinedMessage(String string) {
		isPinedMessage = string;
	}

	@Override
	public String getPinedMessage() {
		return isPinedMessage;
	}


	public String getVedioId() {
		return vedioId;
	}

	public void setVedioId(String vedioId) {
		this.vedioId = vedioId;
	}


	public long getVideotime() {
		return videotime;
	}

	public void setVideotime(long videotime) {
		this.videotime = videotime;
	}

	public String getNoteType() {
		return noteType;
	}

	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}

	public boolean isblock() {
		return isblock;
	}

	public void setIsblock(boolean isblock) {
		this.isblock = isblock;
	}

	public boolean isNotesRefrenceFlag() {
		return notesRefrenceFlag;
	}

	public void setNotesRefrenceFlag(boolean notesRefrenceFlag) {
		this.notesRefrenceFlag = notesRefrenceFlag;
	}

	public boolean isHeader() {
		return isHeader;
	}

	/**
	 * Marks this entry as a header; pair it with setDateHeaderValue so the header has a date to
	 * show.
	 */
	public void setHeader(boolean header) {
		isHeader = header;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public JSONArray getJsonArray() {
		return jsonArray;
	}

	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}

	public String getTimeCreated() {
		return timeCreated;
	}

	/**
	 * Writes the same field as setMessageTimecreated.
	 */
	public void setTimeCreated(String timeCreated) {
		this.timeCreated = timeCreated;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getServerId() {
		return serverId;
	}

	/**
	 * Sets the value that getMesageServerId also reports.
	 */
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServiceResponseMsg() {
		return serviceResponseMsg;
	}

	public void setServiceResponseMsg(String serviceResponseMsg) {
		this.serviceResponseMsg = serviceResponseMsg;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseStartDate() {
		return courseStartDate;
	}

	public void setCourseStartDate(String strCourseStartDate) {
		this.courseStartDate = strCourseStartDate;
	}

	public String getCourseEndDate() {
		return courseEndDate;
	}

	public void setCourseEndDate(String strCourseEndDate) {
		this.courseEndDate = strCourseEndDate;
	}


	public String getStatus() {
		return Status;
	}

	/**
	 * Writes the same field as setIsMessageSync.
	 */
	public void setStatus(String status) {
		Status = status;
	}

	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}

	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}



	public String getBlockId() {
		return blockId;
	}

	public void setBlockId(String blockID) {
		this.blockId = blockID;
	}

	public String getIsTeacher() {
		return isTeacher;
	}

	public void setIsTeacher(String isTeacher) {
		this.isTeacher = isTeacher;
	}

	public String getSend_by() {
		return send_by;
	}

	public void setSend_by(String send_by) {
		this.send_by = send_by;
	}

	public String getTopicId() {
		return TopicId;
	}

	public void setTopicId(String strtopicId) {
		TopicId = strtopicId;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String strDescription) {
		Description = strDescription;
	}


	public String getNotesId() {
		return NotesId;
	}

	public void setNotesId(String strNotesId) {
		NotesId = strNotesId;
	}

	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getDateHeaderValue() {
		return dateHeaderValue;
	}
	public void setDateHeaderValue(String dateHeaderValue) {
		this.dateHeaderValue = dateHeaderValue;
	}

	public String getCreatedById() {
		return createdById;
	}

	public void setCreatedById(String createdById) {
		this.createdById = createdById;
	}

	public String getBlockName() {
		return blockName;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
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

	public String getTeacherNotesMessage() {
		return teacherNotesMessage;
	}

	public void setTeacherNotesMessage(String teacherNotesMessage) {
		this.teacherNotesMessage = teacherNotesMessage;
	}

	public String getUnParsedMessage() {
		return unParsedMessage;
	}

	public void setUnParsedMessage(String unParsedMessage) {
		this.unParsedMessage = unParsedMessage;
	}

	/**
	 * When message is non-null, this builds a new SpannableStringBuilder from it on every call and
	 * replaces messageSpan. A span passed to setMessage(SpannableStringBuilder) is therefore
	 * returned only while message is null, and null is returned when both are null. Because each
	 * call makes a new builder, edits to a returned builder are lost on the next call.
	 */
	public SpannableStringBuilder getMessage() {
		if(message != null) {
			messageSpan = new SpannableStringBuilder(message);
			return messageSpan;
		}
		return messageSpan;
	}

	/**
	 * Once this String is non-null, getMessage ignores any span stored through the overload below.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Stores only the span and leaves message as it is; this span is returned by getMessage only
	 * while message is null.
	 */
	public void setMessage(SpannableStringBuilder messageSpan) {

		this.messageSpan=messageSpan;
	}

	/**
	 * Follows the same rule as getMessage, using blockMessage and messageBlockSpan: a non-null
	 * blockMessage is rebuilt into a new builder on every call, and the stored span is returned
	 * only while blockMessage is null.
	 */
	public SpannableStringBuilder getBlockMessage() {

		if(blockMessage != null) {
			messageBlockSpan = new SpannableStringBuilder(blockMessage);
			return messageBlockSpan;
		}
		return messageBlockSpan;
	}

	/**
	 * Once this String is non-null, getBlockMessage ignores any span set through the overload
	 * below.
	 */
	public void setBlockMessage(String message) {
		this.blockMessage = message;
	}

	/**
	 * Stores only the span and leaves blockMessage as it is.
	 */
	public void setBlockMessage(SpannableStringBuilder messageSpan) {
		this.messageBlockSpan=messageSpan;
	}

	/**
	 * Null until setBlockMessage(String) is called; the getter above reads it even though it is
	 * declared here.
	 */
	private String blockMessage;

	/**
	 * The only writer of senderName, which the interface's getSenderName returns.
	 */
	public void setSenderName(String senderName) {
		this.senderName=senderName;
	}

	public String getReplyNotesServerId() {
		return replyNotesServerId;
	}

	/**
	 * Also changes what the interface's getReplyMessageServerId returns.
	 */
	public void setReplyNotesServerId(String replyNotesServerId) {
		this.replyNotesServerId = replyNotesServerId;
	}

	public String getReplyNotesUserName() {
		return replyNotesUserName;
	}

	public void setReplyNotesUserName(String replyNotesUserName) {
		this.replyNotesUserName = replyNotesUserName;
	}

	public String getReplyNotesMessageType() {
		return replyNotesMessageType;
	}

	public void setReplyNotesMessageType(String replyNotesMessageType) {
		this.replyNotesMessageType = replyNotesMessageType;
	}

	public String getReplyNotesFullMessage() {
		return replyNotesFullMessage;
	}

	public void setReplyNotesFullMessage(String replyNotesFullMessage) {
		this.replyNotesFullMessage = replyNotesFullMessage;
	}

	public String getReplyNotesFromUserId() {
		return replyNotesFromUserId;
	}

	public void setReplyNotesFromUserId(String replyNotesFromUserId) {
		this.replyNotesFromUserId = replyNotesFromUserId;
	}

	public String getIsPinedMessage() {
		return isPinedMessage;
	}

	/**
	 * Writes the same field as setPinedMessage, so getPinedMessage sees this value too.
	 */
	public void setIsPinedMessage(String isPinedMessage) {
		this.isPinedMessage = isPinedMessage;
	}

}
