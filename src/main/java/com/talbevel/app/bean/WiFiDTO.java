/*
 * Holds one Wi-Fi network's name and BSSID, the course it belongs to, and whether it is checked.
 */
package com.talbevel.app.bean;

public class WiFiDTO {
	
	private String wifiName,wifiBSSID, courseId;
	/**
	 * Starts false until setWifiChecked is called.
	 */
	private boolean wifiChecked;

	public String getWifiName() {
		return wifiName;
	}

	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}

	public boolean isWifiChecked() {
		return wifiChecked;
	}

	public void setWifiChecked(boolean wifiChecked) {
		this.wifiChecked = wifiChecked;
	}

	public String getWifiBSSID() {
		return wifiBSSID;
	}

	public void setWifiBSSID(String wifiBSSID) {
		this.wifiBSSID = wifiBSSID;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	
	
}
