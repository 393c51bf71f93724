package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One file embedded in the online text of a submission.
 */
public class AssignmentGradeOnlineTextFilesDTO {

	@SerializedName("fileurl")
	private String fileurl;
	@SerializedName("filesize")
	private String contentsize;

	public String getFileurl() {
		return fileurl;
	}

	public String getContentsize() {
		return contentsize;
	}
}
