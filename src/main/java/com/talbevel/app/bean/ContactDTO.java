/*
 * Gson fills email and phonenumber from the keys in the annotations. With no setters they change
 * only through parsing, and a missing key leaves null.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Contact of a conference organiser, under "org_contact".
 */
public class ContactDTO {

	@SerializedName("email")
	private String email;
	@SerializedName("phonenumber")
	private String phonenumber;

	public String getEmail() {
		return email;
	}

	public String getPhonenumber() {
		return phonenumber;
	}
}
