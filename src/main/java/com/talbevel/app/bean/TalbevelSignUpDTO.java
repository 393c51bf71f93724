/*
 * Carries the form values out and the answer back in one object. The form fields are strings set
 * by the caller. status and userid are ints that read 0 until the answer sets them, so 0 cannot be
 * told apart from an unset value.
 */
package com.talbevel.app.bean;

/**
 * The parent sign-up form and the server's answer to it (status, message and the new user id).
 */
public class TalbevelSignUpDTO {

	private String firstName;
	private String lastName;
	private String email;
	private String mobile;
	private String password;
	/**
	 * These answer fields are independent of the form fields above; setting them leaves the form
	 * values as they were.
	 */
	private int status;
	private String message;
	private int userid;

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
}
