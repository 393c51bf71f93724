package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the central directory for a user: the university, its labels and menus under "data".
 * status is set by JSONFactory.
 */
public class UniversityDetailMainDTO {

	private String status;
	@SerializedName("data")
	private CentralUserDTO userDTO;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public CentralUserDTO getUserDTO() {
		return userDTO;
	}

	public void setUserDTO(CentralUserDTO userDTO) {
		this.userDTO = userDTO;
	}
}
