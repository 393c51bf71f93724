package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One organisation category, in the "data" list of OrganisationCategoryDTO.
 */
public class OrganisationCategoryBean implements Serializable {

	@SerializedName("id")
	private String id;
	@SerializedName("name")
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
