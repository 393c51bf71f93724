/*
 * Mirrors one event object from the JSON feed, and Gson fills each field from the key named in its
 * annotation. Every field, including the numeric-looking times and ids, is a String, so Gson
 * stores scalar values as text and leaves the parsing to callers.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class EventListSerializedDTO {
	
	/**
	 * Every key here equals its field name, so the binding does not depend on the Gson naming
	 * policy in use. Keys absent from the JSON leave their fields null, and keys this class does
	 * not declare are skipped by Gson.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("timemodified")
	private String timemodified;

	@SerializedName("visible")
	private String visible;

	/**
	 * The time values stay as the text received, so any arithmetic with start and duration needs
	 * an explicit parse by the caller.
	 */
	@SerializedName("timeduration")
	private String timeduration;

	@SerializedName("fullname")
	private String fullname;

	@SerializedName("eventtype")
	private String eventtype;

	@SerializedName("timestart")
	private String timestart;

	@SerializedName("modulename")
	private String modulename;

	@SerializedName("userid")
	private String userid;

	@SerializedName("groupid")
	private String groupid;

	@SerializedName("courseid")
	private String courseid;

	/**
	 * The key is spelled "sizesstring", and the field follows that spelling exactly. Renaming
	 * either side would break the binding.
	 */
	@SerializedName("sizesstring")
	private String sizesstring;

	/**
	 * Unlike the all-lowercase keys around it, this key is camelCase. The annotation must keep
	 * that exact casing to match.
	 */
	@SerializedName("descriptionImageString")
	private String descriptionImageString;

	@SerializedName("description")
	private String description;

	@SerializedName("name")
	private String name;

	/**
	 * Accessors begin here with instance, id and name, and follow no particular order relative to
	 * the fields.
	 */
	@SerializedName("instance")
	private String instance;

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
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

	public String getDescriptionImageString() {
		return descriptionImageString;
	}

	public void setDescriptionImageString(String descriptionImageString) {
		this.descriptionImageString = descriptionImageString;
	}

	public String getSizesstring() {
		return sizesstring;
	}

	public void setSizesstring(String sizesstring) {
		this.sizesstring = sizesstring;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getModulename() {
		return modulename;
	}

	public void setModulename(String modulename) {
		this.modulename = modulename;
	}

	public String getTimestart() {
		return timestart;
	}

	public void setTimestart(String timestart) {
		this.timestart = timestart;
	}

	public String getEventtype() {
		return eventtype;
	}

	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getTimeduration() {
		return timeduration;
	}

	public void setTimeduration(String timeduration) {
		this.timeduration = timeduration;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getTimemodified() {
		return timemodified;
	}

	public void setTimemodified(String timemodified) {
		this.timemodified = timemodified;
	}
}
