/*
 * One object serves two sources. Gson fills it from the tab list answer by the keys in the
 * annotations, and the setters for id, name, label and icon let code reading the local tab table
 * fill it by hand. Visibility and the two times have no setters, so a tab built by hand keeps them
 * null.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One compliance tab as the server lists it, or as stored in the local tab table.
 */
public class ComplianceTabDTO {

	@SerializedName("tabid")
	private int tabId;
	@SerializedName("tabname")
	private String tabName;
	@SerializedName("tablabel")
	private String tabLabel;
	@SerializedName("tabicon")
	private String tabIcon;
	@SerializedName("visibility")
	private String visibility;
	/**
	 * Both times are kept as strings as sent; ordering tabs by them needs parsing first.
	 */
	@SerializedName("timecreated")
	private String timeCreated;
	@SerializedName("timemodified")
	private String timeModified;

	public int getTabId() {
		return tabId;
	}

	public void setTabId(int tabId) {
		this.tabId = tabId;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getTabLabel() {
		return tabLabel;
	}

	public void setTabLabel(String tabLabel) {
		this.tabLabel = tabLabel;
	}

	public String getTabIcon() {
		return tabIcon;
	}

	public void setTabIcon(String tabIcon) {
		this.tabIcon = tabIcon;
	}

	public String getVisibility() {
		return visibility;
	}

	public String getTimeCreated() {
		return timeCreated;
	}

	public String getTimeModified() {
		return timeModified;
	}
}
