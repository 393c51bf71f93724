/*
 * Wraps a list of BlockActivity objects taken from the JSON key activities, with a total count and
 * a status.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BlockActivityArrayDtoSerialized {
	private String status;


	@SerializedName("totalcount")
	private String totalcount;

	/**
	 * The Java name listDto differs from the JSON key activities; a response without that key
	 * leaves the list null.
	 */
	@SerializedName("activities")
	private ArrayList<BlockActivity> listDto = null;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}



	public ArrayList<BlockActivity> getListDto() {
		return listDto;
	}

	public void setListDto(ArrayList<BlockActivity> listDto) {
		this.listDto = listDto;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}
}
