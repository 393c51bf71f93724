package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the poll list answer: its status ("1" on success) and the poll data.
 */
public class ConferencePollListDTO {

	@SerializedName("status")
	private String status;
	@SerializedName("data")
	private ConferencePollListDataDTO data;

	public String getStatus() {
		return status;
	}

	public ConferencePollListDataDTO getData() {
		return data;
	}
}
