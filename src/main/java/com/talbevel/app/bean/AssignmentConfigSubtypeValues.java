package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One name and value pair of an assignment configuration subtype.
 */
public class AssignmentConfigSubtypeValues {

	@SerializedName("name")
	private String name;
	@SerializedName("value")
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
