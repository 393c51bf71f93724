/*
 * Gson fills all fourteen fields from the JSON keys in the annotations. Setters exist only for
 * forumid, discussionid, name, username, courseid and timemodified. An object built through the
 * setters therefore keeps description, userid, introformat, keepdays, studentlogs, chattime,
 * schedule and visible null. Every field has a getter, so callers reading a hand-built discussion
 * should expect those nulls.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One forum discussion (or chat room) of a list answer, read by Gson; ForumEntity also builds one
 * for a discussion added on the device.
 */
public class DiscussionListDTOSerialized {

	@SerializedName("forumid")
	private String forumid;
	@SerializedName("discussionid")
	private String discussionid;
	@SerializedName("name")
	private String name;
	@SerializedName("description")
	private String description;
	@SerializedName("userid")
	private String userid;
	@SerializedName("username")
	private String username;
	@SerializedName("courseid")
	private String courseid;
	/**
	 * Kept as the text sent. Sorting by it needs parsing, because text order differs from number
	 * order when lengths differ: "900" sorts after "1000" as text.
	 */
	@SerializedName("timemodified")
	private String timemodified;
	@SerializedName("introformat")
	private String introformat;
	/**
	 * keepdays, studentlogs, chattime and schedule stay strings as sent, with no conversion here.
	 */
	@SerializedName("keepdays")
	private String keepdays;
	@SerializedName("studentlogs")
	private String studentlogs;
	@SerializedName("chattime")
	private String chattime;
	@SerializedName("schedule")
	private String schedule;
	/**
	 * visible is a string, not a boolean, so checks compare its text.
	 */
	@SerializedName("visible")
	private String visible;

	public String getForumid() {
		return forumid;
	}

	public void setForumid(String forumid) {
		this.forumid = forumid;
	}

	public String getDiscussionid() {
		return discussionid;
	}

	public void setDiscussionid(String discussionid) {
		this.discussionid = discussionid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getTimemodified() {
		return timemodified;
	}

	public void setTimemodified(String timemodified) {
		this.timemodified = timemodified;
	}

	public String getIntroformat() {
		return introformat;
	}

	public String getKeepdays() {
		return keepdays;
	}

	public String getStudentlogs() {
		return studentlogs;
	}

	public String getChattime() {
		return chattime;
	}

	public String getSchedule() {
		return schedule;
	}

	public String getVisible() {
		return visible;
	}
}
