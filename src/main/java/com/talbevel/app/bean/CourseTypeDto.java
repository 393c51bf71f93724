/*
 * Describes one course type as Gson reads it from JSON: its identity, minimum and maximum amounts
 * for student, teacher and talbevel shares in local currency and in a parallel set of _usd keys, a
 * duration range, and creation and update stamps. It implements Serializable, so an instance can
 * also go through Java object serialization, and every field it holds is a String. The annotated
 * fields are public and also have accessors, while three private unannotated fields hold values
 * set from code. No method computes, validates or converts anything.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseTypeDto implements Serializable {
	/**
	 * These fields are public, so code can read or write them directly as well as through the
	 * getters and setters; both routes use the same storage.
	 */
	@SerializedName("id")
	public String id;
	@SerializedName("fullname")
	public String fullname;
	@SerializedName("shortname")
	public String shortname;
	/**
	 * Each min and max pair is kept as text with no check that min is at most max. To compare them
	 * a caller must parse numbers first, since as strings "9" sorts after "10".
	 */
	@SerializedName("min_talbevel_amount")
	public String min_talbevel_amount;
	@SerializedName("max_teacher_amount")
	public String max_teacher_amount;
	@SerializedName("min_teacher_amount")
	public String min_teacher_amount;
	@SerializedName("country")
	public String country;
	@SerializedName("min_student_amount")
	public String min_student_amount;
	@SerializedName("max_student_amount")
	public String max_student_amount;
	@SerializedName("max_talbevel_amount")
	public String max_talbevel_amount;

	/**
	 * The _usd values form a separate set read from their own keys; nothing here converts between
	 * them and the local amounts or the currency field.
	 */
	@SerializedName("min_student_amount_usd")
	public String min_student_amount_usd;
	@SerializedName("currency")
	public String currency;
	@SerializedName("max_student_amount_usd")
	public String max_student_amount_usd;
	@SerializedName("min_teacher_amount_usd")
	public String min_teacher_amount_usd;
	@SerializedName("max_teacher_amount_usd")
	public String max_teacher_amount_usd;
	@SerializedName("min_talbevel_amount_usd")
	public String min_talbevel_amount_usd;
	@SerializedName("max_talbevel_amount_usd")
	public String max_talbevel_amount_usd;
	/**
	 * The duration bounds are strings too; a value such as "30" means nothing until parsed and
	 * paired with a duration type.
	 */
	@SerializedName("min_duration")
	public String min_duration;
	@SerializedName("max_duration")
	public String max_duration;
	/**
	 * The creation and update stamps are stored exactly as sent, with no date parsing.
	 */
	@SerializedName("creationdate")
	public String creationdate;
	@SerializedName("updationdate")
	public String updationdate;
	/**
	 * Unlike the fields above, these are private and carry no annotation. They are filled through
	 * their setters, or by Gson only if a key spelled exactly like the field name is present under
	 * default naming.
	 */
	private String courseFee;
	private String courseDurationType;
	private String webBrowserAccess;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public String getMin_talbevel_amount() {
		return min_talbevel_amount;
	}

	public void setMin_talbevel_amount(String min_talbevel_amount) {
		this.min_talbevel_amount = min_talbevel_amount;
	}

	public String getMax_teacher_amount() {
		return max_teacher_amount;
	}

	public void setMax_teacher_amount(String max_teacher_amount) {
		this.max_teacher_amount = max_teacher_amount;
	}

	public String getMin_teacher_amount() {
		return min_teacher_amount;
	}

	public void setMin_teacher_amount(String min_teacher_amount) {
		this.min_teacher_amount = min_teacher_amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getMin_student_amount() {
		return min_student_amount;
	}

	public void setMin_student_amount(String min_student_amount) {
		this.min_student_amount = min_student_amount;
	}

	public String getMax_student_amount() {
		return max_student_amount;
	}

	public void setMax_student_amount(String max_student_amount) {
		this.max_student_amount = max_student_amount;
	}

	public String getMax_talbevel_amount() {
		return max_talbevel_amount;
	}

	public void setMax_talbevel_amount(String max_talbevel_amount) {
		this.max_talbevel_amount = max_talbevel_amount;
	}

	public String getMin_student_amount_usd() {
		return min_student_amount_usd;
	}

	public void setMin_student_amount_usd(String min_student_amount_usd) {
		this.min_student_amount_usd = min_student_amount_usd;
	}

	public String getMax_student_amount_usd() {
		return max_student_amount_usd;
	}

	public void setMax_student_amount_usd(String max_student_amount_usd) {
		this.max_student_amount_usd = max_student_amount_usd;
	}

	public String getMin_teacher_amount_usd() {
		return min_teacher_amount_usd;
	}

	public void setMin_teacher_amount_usd(String min_teacher_amount_usd) {
		this.min_teacher_amount_usd = min_teacher_amount_usd;
	}

	public String getMax_teacher_amount_usd() {
		return max_teacher_amount_usd;
	}

	public void setMax_teacher_amount_usd(String max_teacher_amount_usd) {
		this.max_teacher_amount_usd = max_teacher_amount_usd;
	}

	public String getMin_talbevel_amount_usd() {
		return min_talbevel_amount_usd;
	}

	public void setMin_talbevel_amount_usd(String min_talbevel_amount_usd) {
		this.min_talbevel_amount_usd = min_talbevel_amount_usd;
	}

	public String getMax_talbevel_amount_usd() {
		return max_talbevel_amount_usd;
	}

	public void setMax_talbevel_amount_usd(String max_talbevel_amount_usd) {
		this.max_talbevel_amount_usd = max_talbevel_amount_usd;
	}

	public String getMin_duration() {
		return min_duration;
	}

	public void setMin_duration(String min_duration) {
		this.min_duration = min_duration;
	}

	public String getMax_duration() {
		return max_duration;
	}

	public void setMax_duration(String max_duration) {
		this.max_duration = max_duration;
	}

	public String getCreationdate() {
		return creationdate;
	}

	public void setCreationdate(String creationdate) {
		this.creationdate = creationdate;
	}

	public String getUpdationdate() {
		return updationdate;
	}

	public void setUpdationdate(String updationdate) {
		this.updationdate = updationdate;
	}

	/**
	 * This duration type lives in this class only and is separate from any duration stored on the
	 * course list records.
	 */
	public String getCourseDurationType() {
		return courseDurationType;
	}

	public void setCourseDurationType(String courseDurationType) {
		this.courseDurationType = courseDurationType;
	}

	public String getCourseFee() {
		return courseFee;
	}

	public void setCourseFee(String courseFee) {
		this.courseFee = courseFee;
	}

	public String getWebBrowserAccess() {
		return webBrowserAccess;
	}

	public void setWebBrowserAccess(String webBrowserAccess) {
		this.webBrowserAccess = webBrowserAccess;
	}
}
