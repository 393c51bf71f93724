package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One module lock of the lock list answer, under "data".
 */
public class moduleLockingArrayDTO {

	@SerializedName("serverid")
	private String serverid;
	@SerializedName("access")
	private String access;
	@SerializedName("message")
	private String message;

	public String getServerid() {
		return serverid;
	}

	public String getAccess() {
		return access;
	}

	public String getMessage() {
		return message;
	}
}
