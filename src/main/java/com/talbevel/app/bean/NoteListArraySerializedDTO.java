/*
 * Models a notes response: a status, a max date, a total count, two checksum strings and a list of
 * NotesListSerializedDTO entries. Two fields carry explicit Gson key names. When Gson reads the
 * others, it matches JSON keys to their field names as written.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NoteListArraySerializedDTO {

	@SerializedName("maxdate")
	private String maxdate;

	@SerializedName("totalcount")
	private int totalcount;

	private String status;

	private String serverDataLocalChecksum;

	private String serverChecksum;

	/**
	 * getData exposes this as a List, but setData needs an ArrayList, so a caller holding some
	 * other List type must copy it into an ArrayList first.
	 */
	private ArrayList<NotesListSerializedDTO> data;

	/**
	 * @return the maxdate
	 */
	public String getMaxdate() {
		return maxdate;
	}

	/**
	 * @param maxdate the maxdate to set
	 */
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

	/**
	 * @return the totalcount
	 */
	public int getTotalcount() {
		return totalcount;
	}

	/**
	 * @param totalcount the totalcount to set
	 */
	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}

	/**
	 * @return the serverChecksum
	 */
	public String getServerChecksum() {
		return serverChecksum;
	}

	/**
	 * @param serverChecksum the serverChecksum to set
	 */
	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}

	public List<NotesListSerializedDTO> getData() {
		return data;
	}

	public void setData(ArrayList<NotesListSerializedDTO> data) {
		this.data = data;
	}

}
