/*
 * Only courseId can be set through a method. The other fields are exposed by getters alone and
 * read null until something fills them.
 */
package com.talbevel.app.bean;

/**
 * The enrolment (or registration) that a sending service posts: the course and the person's
 * details.
 */
public class RegisterEnrollDTO {

	private String courseId;
	private String firstName;
	private String lastName;
	private String email;
	private String mobile;
	private String country;
	/**
	 * The enrolment status and date are plain strings; no format is enforced here.
	 */
	private String courseEnrollmentStatus;
	private String courseEnrollmentDate;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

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

	public String getCountry() {
		return country;
	}

	public String getCourseEnrollmentStatus() {
		return courseEnrollmentStatus;
	}

	public String getCourseEnrollmentDate() {
		return courseEnrollmentDate;
	}
}
