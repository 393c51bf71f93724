package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the labels returned by the server
 *
 */
public class LabelDTO {
	/**
	 * Maps the JSON key labels; null when the response omits it.
	 */
	@SerializedName("labels")
	private ModuleLabelDTO[] labelData;

	public ModuleLabelDTO[] getLabelData() {
		return labelData;
	}

	public void setLabelData(ModuleLabelDTO[] labelData) {
		this.labelData = labelData;
	}
	
	
}
