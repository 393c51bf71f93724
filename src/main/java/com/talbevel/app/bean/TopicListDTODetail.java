package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Topic list answer read by Gson; the topics come under "data".
 */
public class TopicListDTODetail {

	@SerializedName("data")
	private TopicListDTOSerialized data;

	public TopicListDTOSerialized getData() {
		return data;
	}
}
