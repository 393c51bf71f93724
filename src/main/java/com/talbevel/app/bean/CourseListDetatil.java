package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Course list answer read by Gson; the course list comes under "data".
 */
public class CourseListDetatil {

	@SerializedName("data")
	private CourseListDTOSerialized data;

	public CourseListDTOSerialized getData() {
		return data;
	}
}
