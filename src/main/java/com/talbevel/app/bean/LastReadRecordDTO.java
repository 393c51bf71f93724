/*
 * Holds one last-read record: when a topic was last read, the topic's int id and name, the
 * course's String id and name, and a time-spent count. It is a plain bean with no parsing or
 * checks.
 */
package com.talbevel.app.bean;

public class LastReadRecordDTO {
	
	/**
	 * A long, unlike the int fields, and 0 until set.
	 */
	private long lastread;
	private int topicid;
	private int timespent;
	private String topicname;
	private String coursename;
	private String courseid;
	
	public long getLastread() {
		return lastread;
	}
	public void setLastread(long lastread) {
		this.lastread = lastread;
	}
	public int getTopicid() {
		return topicid;
	}
	public void setTopicid(int topicid) {
		this.topicid = topicid;
	}
	public String getTopicname() {
		return topicname;
	}
	public void setTopicname(String topicname) {
		this.topicname = topicname;
	}
	public String getCoursename() {
		return coursename;
	}
	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}
	public int getTimespent() {
		return timespent;
	}
	public void setTimespent(int timespent) {
		this.timespent = timespent;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}
}
