/*
 * Holds an activity block's id, type and name as strings; each starts null and is read and written
 * directly through its accessor pair, with no validation.
 */
package com.talbevel.app.bean;

public class ActivityBlockDTO {

	private String blockActivityId;
	private String blockActivityType;
	private String blockActivityName;

	public String getBlockActivityId() {
		return blockActivityId;
	}

	public void setBlockActivityId(String blockActivityId) {
		this.blockActivityId = blockActivityId;
	}

	public String getBlockActivityType() {
		return blockActivityType;
	}

	public void setBlockActivityType(String blockActivityType) {
		this.blockActivityType = blockActivityType;
	}

	public String getBlockActivityName() {
		return blockActivityName;
	}

	public void setBlockActivityName(String blockActivityName) {
		this.blockActivityName = blockActivityName;
	}

}
