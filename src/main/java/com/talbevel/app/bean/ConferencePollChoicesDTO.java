/*
 * Gson fills id and name from a choice object. pollId has no annotation, so it stays null after
 * parsing until setPollId is called.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One choice option of a conference poll.
 */
public class ConferencePollChoicesDTO {

	/**
	 * Not read from JSON; only setPollId fills it.
	 */
	private String pollId;
	@SerializedName("id")
	private String id;
	@SerializedName("name")
	private String name;

	public void setPollId(String pollId) {
		this.pollId = pollId;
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
}
