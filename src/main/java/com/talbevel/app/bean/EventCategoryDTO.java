package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One event category of the category list answer.
 */
public class EventCategoryDTO {

	@SerializedName("categoryid")
	private String categoryid;
	@SerializedName("categoryname")
	private String categoryname;

	public String getCategoryid() {
		return categoryid;
	}

	public String getCategoryname() {
		return categoryname;
	}
}
