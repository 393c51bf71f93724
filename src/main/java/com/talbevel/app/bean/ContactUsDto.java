/*
 * A plain holder with no annotations: the setters fill the four strings and the getters return
 * them unchanged. A field never set reads as null.
 */
package com.talbevel.app.bean;

/**
 * The contact form sent by ConferenceContactUsSyncService.
 */
public class ContactUsDto {

	private String username;
	private String email;
	/**
	 * Kept as a string, so a leading zero or plus sign is preserved.
	 */
	private String phoneNo;
	private String message;

	public String getUsername() {
		return username;
	}

	public String getEmail() {
		return email;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getMessage() {
		return message;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
