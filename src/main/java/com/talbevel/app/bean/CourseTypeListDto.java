/*
 * Wraps one course-type response: the data array of CourseTypeDto and a maxtimestamp string, each
 * null when its key is absent.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseTypeListDto implements Serializable {
	@SerializedName("data")
	CourseTypeDto[] data;
	@SerializedName("maxtimestamp")
	String maxtimestamp;

	public String getMaxtimestamp() {
		return maxtimestamp;
	}

	public void setMaxtimestamp(String maxtimestamp) {
		this.maxtimestamp = maxtimestamp;
	}

	public CourseTypeDto[] getData() {
		return data;
	}

	public void setData(CourseTypeDto[] data) {
		this.data = data;
	}
}
