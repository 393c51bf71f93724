package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Instructor-led session list answer; the sessions come under "data".
 */
public class InstructorLedSessionBeanList {

	@SerializedName("data")
	private ArrayList<InstructorLedSessionBean> data;

	public ArrayList<InstructorLedSessionBean> getData() {
		return data;
	}
}
