package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The online text of a submission, under "onlinetext", with the files embedded in it.
 */
public class AssignmentGradeOnlineTextDTO {

	@SerializedName("text")
	private String text;
	@SerializedName("contentfiles")
	private ArrayList<AssignmentGradeOnlineTextFilesDTO> contentfiles;

	public String getText() {
		return text;
	}

	public ArrayList<AssignmentGradeOnlineTextFilesDTO> getContentfiles() {
		return contentfiles;
	}
}
