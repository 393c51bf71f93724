/*
 * Carries one label code and value pair plus a keyword id, bound to JSON by Gson through its three
 * annotated fields.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class ModuleLabelValueDTO {

	@SerializedName("l_code")
	private String l_code;
	@SerializedName("l_value")
	private String l_value;
	/**
	 * The JSON key must match the incoming key exactly as spelled here, or this field stays null.
	 */
	@SerializedName("keoword_id")
	private String keoword_id;


	public String getL_code() {
		return l_code;
	}

	public void setL_code(String l_code) {
		this.l_code = l_code;
	}

	public String getL_value() {
		return l_value;
	}

	public void setL_value(String l_value) {
		this.l_value = l_value;
	}

	public String getKeoword_id() {
		return keoword_id;
	}

	public void setKeoword_id(String keoword_id) {
		this.keoword_id = keoword_id;
	}
}
