/*
 * Gson data holder for one broadcast message record: each private field is filled from the JSON
 * key in its @SerializedName, and the getters and setters only read and write those fields. Keys
 * missing from the JSON leave the field null, and every value, timesent included, stays a String.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class BroadcastListSerializedDTO {

	/**
	 * Gson matches keys case-sensitively, so the JSON must use FromuserID exactly as written.
	 */
	@SerializedName("FromuserID")
	private String fromUserID;

	@SerializedName("messageServerID")
	private String messageServerID;

	public String getFromUserID() {
		return fromUserID;
	}

	public void setFromUserID(String fromUserID) {
		this.fromUserID = fromUserID;
	}

	public String getMessageServerID() {
		return messageServerID;
	}

	public void setMessageServerID(String messageServerID) {
		this.messageServerID = messageServerID;
	}

	@SerializedName("userID")
	private String userID;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	@SerializedName("timesent")
	private String timesent;

	public String getTimesent() {
		return timesent;
	}

	public void setTimesent(String timesent) {
		this.timesent = timesent;
	}

	@SerializedName("message")
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@SerializedName("courseID")
	private String courseID;

	public String getCourseID() {
		return courseID;
	}

	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}

}
