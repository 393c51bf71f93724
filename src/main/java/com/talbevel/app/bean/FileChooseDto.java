package com.talbevel.app.bean;

/**
 * One file chosen for an assignment submission.
 */
public class FileChooseDto {

	private String fileName;
	private String filePath;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
