/*
 * Holds one award record read from JSON by Gson. Each field carries @SerializedName with the exact
 * key it is filled from, so renaming a Java field keeps the JSON contract but editing an
 * annotation changes it. Gson sets the fields directly by reflection, so the getters and setters
 * serve the rest of the program and take no part in parsing. Fields such as dateissued, dateexpire
 * and timecreated are Strings, so whatever text the JSON holds is kept unparsed and unchecked.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, so every field starts at its Java default (null
 * or 0) until Gson or a setter fills it.
 */
public class AwardListDTOSeriliazed{

	@SerializedName("filename")
	private String filename;

	@SerializedName("dateissued")
	private String dateissued;

	@SerializedName("usercreatername")
	private String usercreatername;

	@SerializedName("badgeexpiry")
	private String badgeexpiry;

	@SerializedName("imagesizesstring")
	private String imagesizesstring;

	@SerializedName("mimetype")
	private String mimetype;

	/**
	 * courseid, visible, id, usercreated and badgestatus are ints, so a missing key reads back as
	 * 0, which cannot be told apart from a real 0. A JSON value Gson cannot read as a number makes
	 * the whole parse fail.
	 */
	@SerializedName("courseid")
	private int courseid;

	@SerializedName("description")
	private String description;

	@SerializedName("badgesubject")
	private String badgesubject;

	@SerializedName("filepath")
	private String filepath;

	@SerializedName("visible")
	private int visible;

	@SerializedName("dateexpire")
	private String dateexpire;

	@SerializedName("id")
	private int id;

	@SerializedName("issuerurl")
	private String issuerurl;

	@SerializedName("uniquehash")
	private String uniquehash;

	@SerializedName("usercreated")
	private int usercreated;

	@SerializedName("badgestatus")
	private int badgestatus;

	@SerializedName("name")
	private String name;

	/**
	 * criteria is the only collection here: a JSON array of strings becomes an ArrayList, but a
	 * missing key leaves it null rather than empty, so callers must check before iterating.
	 */
	@SerializedName("criteria")
	private ArrayList<String> criteria;

	@SerializedName("issuername")
	private String issuername;

	@SerializedName("timecreated")
	private String timecreated;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUniquehash() {
		return uniquehash;
	}

	public void setUniquehash(String uniquehash) {
		this.uniquehash = uniquehash;
	}

	public String getDateissued() {
		return dateissued;
	}

	public void setDateissued(String dateissued) {
		this.dateissued = dateissued;
	}

	public String getDateexpire() {
		return dateexpire;
	}

	public void setDateexpire(String dateexpire) {
		this.dateexpire = dateexpire;
	}

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visible) {
		this.visible = visible;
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

	public int getUsercreated() {
		return usercreated;
	}

	public void setUsercreated(int usercreated) {
		this.usercreated = usercreated;
	}

	public String getUsercreatername() {
		return usercreatername;
	}

	public void setUsercreatername(String usercreatername) {
		this.usercreatername = usercreatername;
	}

	public String getIssuerurl() {
		return issuerurl;
	}

	public void setIssuerurl(String issuerurl) {
		this.issuerurl = issuerurl;
	}

	public String getBadgeexpiry() {
		return badgeexpiry;
	}

	public void setBadgeexpiry(String badgeexpiry) {
		this.badgeexpiry = badgeexpiry;
	}

	public int getCourseid() {
		return courseid;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public String getBadgesubject() {
		return badgesubject;
	}

	public void setBadgesubject(String badgesubject) {
		this.badgesubject = badgesubject;
	}

	public int getBadgestatus() {
		return badgestatus;
	}

	public void setBadgestatus(int badgestatus) {
		this.badgestatus = badgestatus;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getImagesizesstring() {
		return imagesizesstring;
	}

	public void setImagesizesstring(String imagesizesstring) {
		this.imagesizesstring = imagesizesstring;
	}

	public String getMimetype() {
		return mimetype;
	}

	public void setMimetype(String mimetype) {
		this.mimetype = mimetype;
	}

	/**
	 * Returns the list object itself, so changes made through it alter this record's criteria.
	 */
	public ArrayList<String> getCriteria() {
		return criteria;
	}

	/**
	 * Stores the caller's list by reference and accepts null; later changes to that list show up
	 * in this record.
	 */
	public void setCriteria(ArrayList<String> criteria) {
		this.criteria = criteria;
	}

	public String getTimecreated() {
		return timecreated;
	}

	public void setTimecreated(String timecreated) {
		this.timecreated = timecreated;
	}

	public String getIssuername() {
		return issuername;
	}

	public void setIssuername(String issuername) {
		this.issuername = issuername;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	
}
