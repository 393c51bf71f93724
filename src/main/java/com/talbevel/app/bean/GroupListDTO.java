/*
 * Maps one group from JSON with its local id, server id, name and course server id, all as
 * package-visible Strings bound through Gson annotations.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class GroupListDTO{
	
	@SerializedName("id")
	String id;
	
	@SerializedName("group_server_id")
	String group_server_id;
	
	@SerializedName("group_name")
	String group_name;
	
	@SerializedName("course_server_id")
	String course_server_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroup_server_id() {
		return group_server_id;
	}

	public void setGroup_server_id(String group_server_id) {
		this.group_server_id = group_server_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getCourse_server_id() {
		return course_server_id;
	}

	public void setCourse_server_id(String course_server_id) {
		this.course_server_id = course_server_id;
	}

}
