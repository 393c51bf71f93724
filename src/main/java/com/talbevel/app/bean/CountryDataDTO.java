/*
 * A plain holder: the setters fill four strings and the getters return them as set, with no
 * parsing or checks. A field never set reads as null.
 */
package com.talbevel.app.bean;

/**
 * One country of the country list answer.
 */
public class CountryDataDTO {

	/**
	 * Kept as a string, so ids must be compared with equals rather than ==.
	 */
	private String serverID;
	private String countryShortName;
	private String countryFullName;
	private String countryCode;

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getCountryShortName() {
		return countryShortName;
	}

	public void setCountryShortName(String countryShortName) {
		this.countryShortName = countryShortName;
	}

	public String getCountryFullName() {
		return countryFullName;
	}

	public void setCountryFullName(String countryFullName) {
		this.countryFullName = countryFullName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
