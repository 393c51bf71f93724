package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One kid of the parent's add-child answer, with the kid's token.
 */
public class KidsDetailDTO {

	@SerializedName("id")
	private String id;
	@SerializedName("name")
	private String name;
	@SerializedName("token")
	private String token;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getToken() {
		return token;
	}
}
