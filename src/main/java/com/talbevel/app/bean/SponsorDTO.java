/*
 * Read-only holder that Gson fills from the keys named in the annotations. Absent keys leave null.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One sponsor of a conference, under "conference_sponsor" of the conference detail.
 */
public class SponsorDTO {

	@SerializedName("id")
	private String id;
	@SerializedName("name")
	private String name;
	@SerializedName("description")
	private String description;
	/**
	 * logo and website are the answer's strings as given; a caller loading them must handle null
	 * or empty values.
	 */
	@SerializedName("logo")
	private String logo;
	@SerializedName("website")
	private String website;
	/**
	 * The key "group" maps straight to this field through the annotation.
	 */
	@SerializedName("group")
	private String group;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getLogo() {
		return logo;
	}

	public String getWebsite() {
		return website;
	}

	public String getGroup() {
		return group;
	}
}
