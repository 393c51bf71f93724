package com.talbevel.app.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimeTableDTO {
	/** This parameter stores the event title */	
	@Expose
	@SerializedName("name")
	private String name;
	
	/** This parameter stores the event start time */
	@Expose
	@SerializedName("timestart")	
	private String timestart;	
	
	/** This parameter stores the event server id */	
	@Expose
	@SerializedName("event_server_id")
	private String event_server_id;
	
	/** This parameter is the list of timetable events read from "description" */
	@Expose
	@SerializedName(value="description")	
	private ArrayList<TimeTableObjectDTO> data = null;
	
	/** This parameter holds data for DescriptionObject */
	@Expose	
	private TimeTableObjectDTO descriptionObject = null;

	public ArrayList<TimeTableObjectDTO> getData() {
		return data;
	}

	public void setData(ArrayList<TimeTableObjectDTO> data) {
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTimestart() {
		return timestart;
	}

	public void setTimestart(String timestart) {
		this.timestart = timestart;
	}

	public String getEvent_server_id() {
		return event_server_id;
	}

	public void setEvent_server_id(String event_server_id) {
		this.event_server_id = event_server_id;
	}

	public TimeTableObjectDTO getDescriptionObject() {
		return descriptionObject;
	}

	public void setDescriptionObject(TimeTableObjectDTO descriptionObject) {
		this.descriptionObject = descriptionObject;
	}
	
}
