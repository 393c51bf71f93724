/*
 * Holds a topic list answer as plain get/set properties: a status, the list of topics and two
 * checksum strings, none of which this class checks or computes. getTopicList returns the stored
 * list itself, so changes made through it show in this object.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

/**
 * The topic list of a course with its status and checksums.
 */
public class TopicListArrayDTO {

	private String status;
	private ArrayList<TopicListDTO> topicList;
	private String serverChecksum;
	private String serverDataLocalChecksum;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<TopicListDTO> getTopicList() {
		return topicList;
	}

	public void setTopicList(ArrayList<TopicListDTO> topicList) {
		this.topicList = topicList;
	}

	public String getServerChecksum() {
		return serverChecksum;
	}

	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}

	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}

	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}
}
