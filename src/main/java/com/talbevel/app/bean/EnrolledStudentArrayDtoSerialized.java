/*
 * Gson fills five strings and the course list from the keys in the annotations. There are no
 * setters, so values change only through parsing.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One enrolled student of the invite list answer, with the courses the student is enrolled in.
 */
public class EnrolledStudentArrayDtoSerialized {

	@SerializedName("studentid")
	private String studentId;
	@SerializedName("firstname")
	private String firstname;
	@SerializedName("lastname")
	private String lastname;
	@SerializedName("email")
	private String email;
	@SerializedName("username")
	private String username;
	/**
	 * Null when the answer has no "courses" key and empty for an empty array, so code that loops
	 * over it should handle both cases.
	 */
	@SerializedName("courses")
	private List<EnrolledStudentCourse> enrolledCourseList;

	public String getStudentId() {
		return studentId;
	}

	public String getFirstname() {
		return firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public String getEmail() {
		return email;
	}

	public String getUsername() {
		return username;
	}

	public List<EnrolledStudentCourse> getEnrolledCourseList() {
		return enrolledCourseList;
	}
}
