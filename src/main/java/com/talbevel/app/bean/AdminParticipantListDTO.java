/*
 * A mutable holder of twelve String fields. Each field has a plain getter and setter with no
 * validation or conversion. Each field stays null until its setter is called.
 */
package com.talbevel.app.bean;

/**
 * One participant of the admin participant list, filled field by field from the server answer in
 * JSONFactory.
 */
public class AdminParticipantListDTO {

	/**
	 * Kept as a String, so any numeric comparison or parsing is left to the caller.
	 */
	private String participantId;
	private String username;
	private String firstName;
	private String lastName;
	private String email;
	/**
	 * The two phone fields are independent, and either may be null.
	 */
	private String phone1;
	private String phone2;
	private String institution;
	private String city;
	private String country;
	private String role;
	/**
	 * Filled from the "timemodified" key of the answer.
	 */
	private String enrolledDate;

	public String getParticipantId() {
		return participantId;
	}

	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public String getInstitution() {
		return institution;
	}

	public void setInstitution(String institution) {
		this.institution = institution;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * Returns the stored text exactly as it was set, with no conversion to a date.
	 */
	public String getEnrolledDate() {
		return enrolledDate;
	}

	public void setEnrolledDate(String enrolledDate) {
		this.enrolledDate = enrolledDate;
	}
}
