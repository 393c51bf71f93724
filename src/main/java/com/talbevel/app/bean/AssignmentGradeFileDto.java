package com.talbevel.app.bean;

/**
 * A grade file row read from the local database; the file fields are what DownloadGradeImageFile
 * fetches.
 */
public class AssignmentGradeFileDto {

	private String file_id;
	private String file_name;
	private String file_size;
	private String file_url;
	private String localPath;
	private String status;

	public String getFile_id() {
		return file_id;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getFile_size() {
		return file_size;
	}

	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}

	public String getFile_url() {
		return file_url;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
