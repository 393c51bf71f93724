/*
 * Plain holder of sign-up form values, all kept as strings, so what a caller sets is exactly what
 * the getters return. Flags and timestamps are text too. Nothing is validated, trimmed or
 * defaulted, so an unset field reads null. The getters come first and the setters in a separate
 * block after them.
 */
package com.talbevel.app.bean;

/**
 * The sign-up details that TalbevelSignupService and TalbevelSignUpTeacherService post.
 */
public class SignUpDTO {

	private String firstName;
	private String lastName;
	private String email;
	private String mobile;
	private String city;
	private String country;
	/**
	 * The country code is held apart from mobile, so a caller needing a full number must join the
	 * two itself.
	 */
	private String countrycodeFirst;
	private String language;
	/**
	 * The time created and the first access are strings; whatever format the caller sets is what
	 * comes back.
	 */
	private String timeCreated;
	private String firstAccess;
	/**
	 * confirmed and agree are strings rather than booleans, so the allowed values are whatever
	 * text the callers use.
	 */
	private String confirmed;
	private String agree;
	private String agreeDate;
	/**
	 * source, medium and campaign are free text; the class puts no constraint on them.
	 */
	private String source;
	private String medium;
	private String campaign;
	private String imei;
	private String organization;
	/**
	 * teacherOrStudent is a string, so working out which role it names is left to the caller.
	 */
	private String teacherOrStudent;
	private String program;
	private String whoRferdyou;
	private String refOther;
	private String refeMail;
	private String teacherAssistant;

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getCountrycodeFirst() {
		return countrycodeFirst;
	}

	public String getLanguage() {
		return language;
	}

	public String getTimeCreated() {
		return timeCreated;
	}

	public String getFirstAccess() {
		return firstAccess;
	}

	public String getConfirmed() {
		return confirmed;
	}

	public String getAgree() {
		return agree;
	}

	public String getAgreeDate() {
		return agreeDate;
	}

	public String getSource() {
		return source;
	}

	public String getMedium() {
		return medium;
	}

	public String getCampaign() {
		return campaign;
	}

	public String getImei() {
		return imei;
	}

	public String getOrganization() {
		return organization;
	}

	public String getTeacherOrStudent() {
		return teacherOrStudent;
	}

	public String getProgram() {
		return program;
	}

	public String getWhoRferdyou() {
		return whoRferdyou;
	}

	public String getRefOther() {
		return refOther;
	}

	public String getRefeMail() {
		return refeMail;
	}

	public String getTeacherAssistant() {
		return teacherAssistant;
	}

	/**
	 * Each setter stores the value as given with no null check, so passing null clears that field.
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCountrycodeFirst(String countrycodeFirst) {
		this.countrycodeFirst = countrycodeFirst;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setTimeCreated(String timeCreated) {
		this.timeCreated = timeCreated;
	}

	public void setFirstAccess(String firstAccess) {
		this.firstAccess = firstAccess;
	}

	public void setConfirmed(String confirmed) {
		this.confirmed = confirmed;
	}

	public void setAgree(String agree) {
		this.agree = agree;
	}

	public void setAgreeDate(String agreeDate) {
		this.agreeDate = agreeDate;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setMedium(String medium) {
		this.medium = medium;
	}

	public void setCampaign(String campaign) {
		this.campaign = campaign;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public void setTeacherOrStudent(String teacherOrStudent) {
		this.teacherOrStudent = teacherOrStudent;
	}
}
