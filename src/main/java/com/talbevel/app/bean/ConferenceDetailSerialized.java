package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Conference detail answer; the conferences come under "data". status and client_recieved are set
 * by JSONFactory.
 */
public class ConferenceDetailSerialized {

	private String status;
	@SerializedName("data")
	private ArrayList<ConferenceDetailDTO> listDto;
	private int client_recieved;

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<ConferenceDetailDTO> getListDto() {
		return listDto;
	}

	public void setClient_recieved(int client_recieved) {
		this.client_recieved = client_recieved;
	}
}
