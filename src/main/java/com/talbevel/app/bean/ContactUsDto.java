package com.talbevel.app.bean;

/**
 * The contact form sent by ConferenceContactUsSyncService.
 */
public class ContactUsDto {

	private String username;
	private String email;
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
}
