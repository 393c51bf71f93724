package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Quiz review answer; the reviewed attempts come under "data". status is set by JSONFactory.
 */
public class QuizReviewListArrayDTOSerialized {

	private String status;
	@SerializedName("data")
	private List<QuizReviewArrDTOSeriliazed> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<QuizReviewArrDTOSeriliazed> getData() {
		return data;
	}
}
