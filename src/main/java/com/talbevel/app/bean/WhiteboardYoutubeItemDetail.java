package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * <h1>WhiteboardYoutubeItemDetail</h1>
 * This class contains details of the most relevant URLs data
 */
public class WhiteboardYoutubeItemDetail {

	/**
	 * Starts as an empty snippet, so the getter is non-null when the JSON lacks "snippet". An
	 * explicit null in the JSON or a setter call can still store null.
	 */
	@SerializedName("snippet")
	private WhiteboardYoutubeSnippetDetail youtubeSnippet = new WhiteboardYoutubeSnippetDetail();

	public WhiteboardYoutubeSnippetDetail getYoutubeSnippet() {
		return youtubeSnippet;
	}

	public void setYoutubeSnippet(WhiteboardYoutubeSnippetDetail youtubeSnippet) {
		this.youtubeSnippet = youtubeSnippet;
	}

}
