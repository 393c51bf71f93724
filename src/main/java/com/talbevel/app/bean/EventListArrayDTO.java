/*
 * Wraps a list of EventListDTO with a status, a local checksum and a last-update time, all set by
 * callers.
 */
package com.talbevel.app.bean;

import java.util.List;

public class EventListArrayDTO {
	
	/**
	 * The field is capitalised, but its accessors are getStatus and setStatus. The setter writes
	 * the field without "this." because the parameter differs only in case.
	 */
	private String Status;
	
	private String serverDataLocalChecksum;
	
	private String lastUpdatedMessageTime;

	private List<EventListDTO> eventList;

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}

	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}

	public String getLastUpdatedMessageTime() {
		return lastUpdatedMessageTime;
	}

	public void setLastUpdatedMessageTime(String lastUpdatedMessageTime) {
		this.lastUpdatedMessageTime = lastUpdatedMessageTime;
	}

	public List<EventListDTO> getEventList() {
		return eventList;
	}

	public void setEventList(List<EventListDTO> eventList) {
		this.eventList = eventList;
	}
	
	

}
