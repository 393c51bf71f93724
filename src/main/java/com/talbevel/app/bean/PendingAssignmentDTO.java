/*
 * Plain holder filled field by field through setters and read back through getters. Every value is
 * a string, including the server id and the time, so nothing is parsed or checked here.
 */
package com.talbevel.app.bean;

/**
 * An assignment submission made offline, read from the local database for HighFrequencySync to
 * send.
 */
public class PendingAssignmentDTO {

	private String serverId;
	private String topicId;
	private String mod_name;
	private String type;
	private String text;
	/**
	 * The time is a string as stored; comparing it with a clock value needs parsing by the caller.
	 */
	private String avialableTime;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getMod_name() {
		return mod_name;
	}

	public void setMod_name(String mod_name) {
		this.mod_name = mod_name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getAvialableTime() {
		return avialableTime;
	}

	public void setAvialableTime(String avialableTime) {
		this.avialableTime = avialableTime;
	}
}
