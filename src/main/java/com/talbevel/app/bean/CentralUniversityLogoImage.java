package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The file name of a university logo for the hdpi screen density.
 */
public class CentralUniversityLogoImage {

	@SerializedName("hdpi")
	private String hdpi;

	public String getHdpi() {
		return hdpi;
	}
}
