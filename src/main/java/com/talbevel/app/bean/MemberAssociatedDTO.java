package com.talbevel.app.bean;

/**
 * One member associated with the logged-in parent, read from the "members" of the login answer.
 */
public class MemberAssociatedDTO {

	private int userid;
	private String token;
	private String firstName;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
}
