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
	private String countrycodeFirst;
	private String language;
	private String timeCreated;
	private String firstAccess;
	private String confirmed;
	private String agree;
	private String agreeDate;
	private String source;
	private String medium;
	private String campaign;
	private String imei;
	private String organization;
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
}
