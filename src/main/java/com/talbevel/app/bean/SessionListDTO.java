package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One element of the session list answer; the sessions come under "data". status and
 * client_recieved are set by JSONFactory.
 */
public class SessionListDTO {

	private String status;
	@SerializedName("data")
	private ArrayList<CourseListDTO> listDto;
	private int client_recieved;

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<CourseListDTO> getListDto() {
		return listDto;
	}

	public void setClient_recieved(int client_recieved) {
		this.client_recieved = client_recieved;
	}
}
