/*
 * Gson fills id, name, description, the two times and choiceoptions from one entry of the
 * "choices" list. The four fields without annotations stay null after parsing and are filled only
 * through their setters. Every field has both a getter and a setter, so a poll can also be rebuilt
 * field by field from stored data.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One conference poll with its choice options; also carries the choice the user submitted and its
 * sync status.
 */
public class ConferencePollDTO {

	/**
	 * Not in the JSON; only setPoll_eventId fills it.
	 */
	private String poll_eventId;
	@SerializedName("id")
	private String id;
	@SerializedName("name")
	private String name;
	@SerializedName("description")
	private String description;
	/**
	 * timeopen and timeclose stay strings as sent, so any comparison with the current time needs
	 * them parsed first.
	 */
	@SerializedName("timeopen")
	private String timeopen;
	@SerializedName("timeclose")
	private String timeclose;
	/**
	 * Null when the answer has no "choiceoptions" key, so code that loops over the options should
	 * check for it. The setter keeps the caller's list object itself, not a copy.
	 */
	@SerializedName("choiceoptions")
	private ArrayList<ConferencePollChoicesDTO> choiceoptions;
	/**
	 * These three fields are never read from JSON. They hold the chosen option and its sync status
	 * exactly as the setters store them.
	 */
	private String submittedOptionId;
	/**
	 * The field itself is named getSubmittedOptionName, so its accessors are
	 * getGetSubmittedOptionName and setGetSubmittedOptionName; renaming the field means renaming
	 * both.
	 */
	private String getSubmittedOptionName;
	private String syncStatus;

	public String getPoll_eventId() {
		return poll_eventId;
	}

	public void setPoll_eventId(String poll_eventId) {
		this.poll_eventId = poll_eventId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTimeopen() {
		return timeopen;
	}

	public void setTimeopen(String timeopen) {
		this.timeopen = timeopen;
	}

	public String getTimeclose() {
		return timeclose;
	}

	public void setTimeclose(String timeclose) {
		this.timeclose = timeclose;
	}

	public ArrayList<ConferencePollChoicesDTO> getChoiceoptions() {
		return choiceoptions;
	}

	public void setChoiceoptions(ArrayList<ConferencePollChoicesDTO> choiceoptions) {
		this.choiceoptions = choiceoptions;
	}

	public String getSubmittedOptionId() {
		return submittedOptionId;
	}

	public String getGetSubmittedOptionName() {
		return getSubmittedOptionName;
	}

	public String getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(String syncStatus) {
		this.syncStatus = syncStatus;
	}

	public void setSubmittedOptionId(String submittedOptionId) {
		this.submittedOptionId = submittedOptionId;
	}

	public void setGetSubmittedOptionName(String getSubmittedOptionName) {
		this.getSubmittedOptionName = getSubmittedOptionName;
	}
}
