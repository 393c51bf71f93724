/*
 * Gson holder for nested university settings: a UniversityColors object, an int flag and an
 * AttendanceTimeDTO, each read from its JSON key and exposed through plain getters and setters.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class CentralUniversityColor {

	@SerializedName("university_colors")
	private UniversityColors universityColors;

	/**
	 * When the key is absent this stays 0; a value such as true or 1.5 makes Gson's parse fail
	 * because the field is an int.
	 */
	@SerializedName("alertnate_login")
	private int alertnateLogin;

	@SerializedName("attend_time")
	private AttendanceTimeDTO attendTime;

	public UniversityColors getUniversityColors() {
		return universityColors;
	}

	public void setUniversityColors(UniversityColors universityColors) {
		this.universityColors = universityColors;
	}

	/**
	 * @return the attendTime
	 */
	public AttendanceTimeDTO getAttendTime() {
		return attendTime;
	}

	/**
	 * @param attendTime
	 *            the attendTime to set
	 */
	public void setAttendTime(AttendanceTimeDTO attendTime) {
		this.attendTime = attendTime;
	}

	/**
	 * @param alertnateLogin
	 *            the alertnateLogin to set
	 */
	public void setAlertnateLogin(int alertnateLogin) {
		this.alertnateLogin = alertnateLogin;
	}

	/**
	 * @return the alertnateLogin
	 */
	public int getAlertnateLogin() {
		return alertnateLogin;
	}

}
