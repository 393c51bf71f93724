/*
 * Gson fills both fields from their named keys; there are no setters, and a missing key leaves
 * null.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Summary of a reviewed quiz attempt, under "attemptsummarydata".
 */
public class QuizAttemptedDataDTOSeriliazed {

	/**
	 * The attempt number stays text; parse it before any numeric comparison.
	 */
	@SerializedName("attemptnumber")
	private String attemptnumber;
	@SerializedName("timemodified")
	private String timemodified;

	public String getAttemptnumber() {
		return attemptnumber;
	}

	public String getTimemodified() {
		return timemodified;
	}
}
