package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Graph answer of one compliance tab. The tab name is not in the answer; the service sets it from
 * the tab it asked for.
 */
public class ComplainceGraphSerializedDTO {

	@SerializedName("graphdata")
	private ArrayList<ComplianceGraphDTO> graphdata;
	private String tabName;

	public ArrayList<ComplianceGraphDTO> getGraphdata() {
		return graphdata;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}
}
