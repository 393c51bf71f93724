package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Compliance tab answer; the tabs come under "data".
 */
public class ComplianceTabDTOSerialized {

	@SerializedName("data")
	private ArrayList<ComplianceTabDTO> listDto;

	public ArrayList<ComplianceTabDTO> getListDto() {
		return listDto;
	}
}
