package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Where a conference takes place, under "location" of the conference detail.
 */
public class LocationDTO {

	@SerializedName("address")
	private String address;
	@SerializedName("lat")
	private String lat;
	@SerializedName("long")
	private String longs;
	@SerializedName("gcode")
	private String gcode;

	public String getAddress() {
		return address;
	}

	public String getLat() {
		return lat;
	}

	public String getLongs() {
		return longs;
	}

	public String getGcode() {
		return gcode;
	}
}
