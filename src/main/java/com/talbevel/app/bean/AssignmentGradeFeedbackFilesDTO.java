/*
 * Gson fills the four string fields from a feedback file object by the JSON keys in the
 * annotations. The getters return the values as read, and there are no setters, so the values
 * change only by parsing.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One feedback file of a graded submission, under "feedbackfiles".
 */
public class AssignmentGradeFeedbackFilesDTO {

	@SerializedName("fileid")
	private String fileID;
	@SerializedName("filename")
	private String filename;
	@SerializedName("fileurl")
	private String fileurl;
	/**
	 * The "filesize" key is read into contentsize as text, so any size arithmetic has to parse it
	 * first.
	 */
	@SerializedName("filesize")
	private String contentsize;

	public String getFileID() {
		return fileID;
	}

	public String getFilename() {
		return filename;
	}

	public String getFileurl() {
		return fileurl;
	}

	public String getContentsize() {
		return contentsize;
	}
}
