/*
 * Holds one entry of a chat list, which is either a message or a date header row. A message
 * carries its text, its sender, its colour, its ids, its send time and its send status. Header
 * rows are marked by isHeader, and their text is in dateHeaderValue. A message can also carry a
 * styled copy of its text, a flag about that styled copy, and a module, an entity id and an entity
 * name it points to. The class only stores values: no setter checks or links these fields, so
 * callers must fill them in step with each other.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

import org.json.JSONArray;

public class UserMessageChatDto implements Serializable {

	private String chatRoomID;
	private String courseId;
	/**
	 * The setter keeps the caller's JSONArray reference, so later changes to that array show
	 * through the getter.
	 */
	private JSONArray messageJSONArray;
	
	private String user_name;
	/**
	 * Plain message text; the styled form, if any, is held separately in linkMessage, and the two
	 * are not kept in sync.
	 */
	private String message;
	private String color;
	/**
	 * The local id and server_chat_id are separate values, and nothing here links one to the
	 * other.
	 */
	private String id;
	private String from_user_id;
	private String server_chat_id;
	
	/**
	 * Styled copy of the text, which only callers build and read; spannableFlag is set
	 * independently of it.
	 */
	private SpannableStringBuilder linkMessage;
	
	/**
	 * Stored as received, with no date format checked here.
	 */
	private String send_time;

	// date header value if it is a new date, else null
	private String dateHeaderValue = null;

	// This will be true if it is a separate holder for a new date Header
	private boolean isHeader = false;

	/**
	 * Free-form status string; any meaning of its values is set by the callers.
	 */
	private String sent_status;
	
	/**
	 * A boxed Boolean, so it starts as null rather than false; unboxing an unset value into a
	 * boolean throws NullPointerException.
	 */
	private Boolean spannableFlag;
	
	/**
	 * These three fields together describe what a message points to, and they are only meaningful
	 * when set together.
	 */
	private String interlinkingModuleName;
	private String interlinkingEntityId;
	private String interlinkingEntityName;
	
	public String getChatRoomID() {
		return chatRoomID;
	}

	public void setChatRoomID(String chatRoomID) {
		this.chatRoomID = chatRoomID;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public JSONArray getMessageJSONArray() {
		return messageJSONArray;
	}

	public void setMessageJSONArray(JSONArray messageJSONArray) {
		this.messageJSONArray = messageJSONArray;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFrom_user_id() {
		return from_user_id;
	}

	public void setFrom_user_id(String from_user_id) {
		this.from_user_id = from_user_id;
	}

	public String getServer_chat_id() {
		return server_chat_id;
	}

	public void setServer_chat_id(String server_chat_id) {
		this.server_chat_id = server_chat_id;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getDateHeaderValue() {
		return dateHeaderValue;
	}

	public void setDateHeaderValue(String dateHeaderValue) {
		this.dateHeaderValue = dateHeaderValue;
	}

	public boolean isHeader() {
		return isHeader;
	}

	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}

	public String getSent_status() {
		return sent_status;
	}

	public void setSent_status(String sent_status) {
		this.sent_status = sent_status;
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

	public SpannableStringBuilder getLinkMessage() {
		return linkMessage;
	}

	public void setLinkMessage(SpannableStringBuilder linkMessage) {
		this.linkMessage = linkMessage;
	}
	

}
