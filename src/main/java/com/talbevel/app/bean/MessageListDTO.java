/*
 * Plain mutable holder with no logic of its own. Each field starts at the Java default until a
 * caller sets it: null for the strings, 0 for the ints and false for adminMessage. Getters return
 * the stored value unchanged, and setters store what they are given with no check.
 */
package com.talbevel.app.bean;

/**
 * A message to send or just sent: its parties, text and kind, and the server's answer to it
 * (status, id).
 */
public class MessageListDTO {

	/**
	 * The message id and both user ids are kept as strings, so nothing here parses them; callers
	 * comparing ids compare text.
	 */
	private String id;
	private String useridfrom;
	private String useridto;
	private String subject;
	private String fullmessage;
	private String type;
	private String sendername;
	private String timecreated;
	/**
	 * askTeacher is a String rather than a boolean, so which text means yes is up to the callers;
	 * the class checks nothing.
	 */
	private String askTeacher;
	/**
	 * These primitives read false and 0 until set, so an object never set cannot be told apart
	 * from one explicitly set to those values.
	 */
	private boolean adminMessage;
	private int messageType;
	private String whiteboardParams;
	/**
	 * The server's answer is held in two forms side by side: status and idResponse as ints,
	 * serverId and serverStatus as strings. Setting one never updates the other.
	 */
	private int status;
	private int idResponse;
	private String serverId;
	private String serverStatus;

	public void setId(String id) {
		this.id = id;
	}

	public String getUseridfrom() {
		return useridfrom;
	}

	public void setUseridfrom(String useridfrom) {
		this.useridfrom = useridfrom;
	}

	public String getUseridto() {
		return useridto;
	}

	public void setUseridto(String useridto) {
		this.useridto = useridto;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getFullmessage() {
		return fullmessage;
	}

	public void setFullmessage(String fullmessage) {
		this.fullmessage = fullmessage;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSendername(String sendername) {
		this.sendername = sendername;
	}

	public void setTimecreated(String timecreated) {
		this.timecreated = timecreated;
	}

	public String getAskTeacher() {
		return askTeacher;
	}

	public void setAskTeacher(String askTeacher) {
		this.askTeacher = askTeacher;
	}

	public boolean isAdminMessage() {
		return adminMessage;
	}

	public void setAdminMessage(boolean adminMessage) {
		this.adminMessage = adminMessage;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getWhiteboardParams() {
		return whiteboardParams;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIdResponse() {
		return idResponse;
	}

	public void setIdResponse(int idResponse) {
		this.idResponse = idResponse;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerStatus() {
		return serverStatus;
	}

	public void setServerStatus(String serverStatus) {
		this.serverStatus = serverStatus;
	}
}
