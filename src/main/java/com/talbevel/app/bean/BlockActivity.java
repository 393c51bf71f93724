/*
 * Describes one activity within a block and topic. Gson fills its five annotated fields from
 * snake_case JSON keys, and two unannotated extras hold a JSONArray of messages and a submit id.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONArray;

public class BlockActivity implements Serializable{
	@SerializedName("block_id")
	private String blockId;
	@SerializedName("topic_id")
	private String topicId;
	@SerializedName("activity_id")
	private String activityId;
	@SerializedName("activity_type")
	private String activityType;
	/**
	 * The JSON key created_timestamp fills a field named timecreated, so the accessor names do not
	 * match the key the value comes from.
	 */
	@SerializedName("created_timestamp")
	private String timecreated;
	private JSONArray messageJSONArray;
	private String submitId;


	public JSONArray getMessageJSONArray() {
		return messageJSONArray;
	}

	public void setMessageJSONArray(JSONArray messageJSONArray) {
		this.messageJSONArray = messageJSONArray;
	}

	public String getSubmitId() {
		return submitId;
	}

	public void setSubmitId(String submitId) {
		this.submitId = submitId;
	}

	public String getBlockId() {
		return blockId;
	}

	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getTimecreated() {
		return timecreated;
	}

	public void setTimecreated(String timecreated) {
		this.timecreated = timecreated;
	}


}
