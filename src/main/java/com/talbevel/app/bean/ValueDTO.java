package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A key and its value; a table heading of a compliance graph.
 */
public class ValueDTO {

	@SerializedName("key")
	private String key;
	@SerializedName("value")
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
