/*
 * Holds a Gson-parsed page of events: a max date, a total count and a list of
 * EventListSerializedDTO in data. The checksum and status fields are filled by callers.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventListArraySerializedDTO {

    /**
     * The key matches the field name, so it binds under any naming policy.
     */
    @SerializedName("maxdate")
    private String maxdate;
	
	private String status;
	
	private String serverDataLocalChecksum;

	/**
	 * The field is an int, so Gson needs a numeric or numeric-string value here, and a missing key
	 * leaves it 0.
	 */
	@SerializedName("totalcount")
	private int totalcount;

	private String serverChecksum;

	/**
	 * A missing or null "data" key leaves the list null, so callers must check before iterating.
	 */
	private ArrayList<EventListSerializedDTO> data;
	
	private String courseId;

	public String getMaxdate() {
		return maxdate;
	}

	public void setMaxdate(String maxdate) {
		this.maxdate = maxdate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}

	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}

	public int getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}

	public String getServerChecksum() {
		return serverChecksum;
	}

	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}

	public ArrayList<EventListSerializedDTO> getData() {
		return data;
	}

	public void setData(ArrayList<EventListSerializedDTO> data) {
		this.data = data;
	}
	
	
}
