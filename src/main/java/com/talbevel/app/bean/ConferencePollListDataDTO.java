package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The polls of a poll list answer. Each entry of "choices" is a poll with its own options.
 */
public class ConferencePollListDataDTO {

	@SerializedName("choices")
	private ArrayList<ConferencePollDTO> choices;

	public ArrayList<ConferencePollDTO> getChoices() {
		return choices;
	}
}
