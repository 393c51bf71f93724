/*
 * Gson fills each field from the JSON key named in its SerializedName annotation, not from the
 * Java field name. Renaming a field therefore keeps it working, but changing an annotation changes
 * which key is read. A key absent from the answer leaves its field null.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One message of a message list answer, read by Gson; the chat screen also builds one for its own
 * message.
 */
public class MessageListDTOSerialize {

	@SerializedName("id")
	private String id;
	@SerializedName("useridfrom")
	private String useridfrom;
	@SerializedName("useridto")
	private String useridto;
	@SerializedName("fullmessage")
	private String fullmessage;
	/**
	 * The creation time stays the raw string of the answer; no date parsing is done here.
	 */
	@SerializedName("timecreated")
	private String timecreated;
	@SerializedName("sendername")
	private String sendername;
	@SerializedName("role")
	private String role;
	@SerializedName("type")
	private String type;
	/**
	 * The Java name fileName differs from its key "filename"; only the annotation links them.
	 */
	@SerializedName("filename")
	private String fileName;
	@SerializedName("filepath")
	private String filepath;
	/**
	 * The file size is kept as a String as read, so any size arithmetic must parse it first.
	 */
	@SerializedName("filesize")
	private String filesize;
	@SerializedName("mimetype")
	private String mimetype;

	public String getId() {
		return id;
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

	public String getFullmessage() {
		return fullmessage;
	}

	public void setFullmessage(String fullmessage) {
		this.fullmessage = fullmessage;
	}

	public String getTimecreated() {
		return timecreated;
	}

	public void setTimecreated(String timecreated) {
		this.timecreated = timecreated;
	}

	public String getSendername() {
		return sendername;
	}

	public void setSendername(String sendername) {
		this.sendername = sendername;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getType() {
		return type;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilepath() {
		return filepath;
	}

	public String getFilesize() {
		return filesize;
	}

	public String getMimetype() {
		return mimetype;
	}
}
