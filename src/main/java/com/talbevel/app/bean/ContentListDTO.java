/*
 * A plain holder with no Gson annotations, so each field stays null until its setter is called.
 * Sizes, times and ids are all kept as strings, so code that compares or sums them has to parse
 * them first.
 */
package com.talbevel.app.bean;

/**
 * One file of a resource, filled from the "contents" answer by JSONFactory.
 */
public class ContentListDTO {

	/**
	 * type is a free string; nothing here limits it to particular values.
	 */
	private String type;
	private String fileName;
	private String filePath;
	/**
	 * The field and its accessors are spelled filSize, getFilSize and setFilSize, and code copying
	 * sizes has to use that spelling.
	 */
	private String filSize;
	private String fileURL;
	private String timeCreated;
	private String timeModified;
	private String userId;
	private String author;
	private String mapping;
	private String nameOfLanguage;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilSize() {
		return filSize;
	}

	public void setFilSize(String filSize) {
		this.filSize = filSize;
	}

	public String getFileURL() {
		return fileURL;
	}

	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	public String getTimeCreated() {
		return timeCreated;
	}

	public void setTimeCreated(String timeCreated) {
		this.timeCreated = timeCreated;
	}

	public void setTimeModified(String timeModified) {
		this.timeModified = timeModified;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getMapping() {
		return mapping;
	}

	public void setMapping(String mapping) {
		this.mapping = mapping;
	}

	public String getNameOfLanguage() {
		return nameOfLanguage;
	}

	public void setNameOfLanguage(String nameOfLanguage) {
		this.nameOfLanguage = nameOfLanguage;
	}
}
