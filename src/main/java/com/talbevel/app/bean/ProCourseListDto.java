package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One element of the professional course list answer; the courses come under "data".
 */
public class ProCourseListDto {

	@SerializedName("data")
	private ArrayList<ProfessionalCourseDTO> data;

	public ArrayList<ProfessionalCourseDTO> getData() {
		return data;
	}
}
