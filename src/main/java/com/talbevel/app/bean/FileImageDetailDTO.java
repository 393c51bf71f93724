/*
 * A plain holder: the setters fill five strings and the getters return them unchanged, with no
 * checks. An unset field reads as null.
 */
package com.talbevel.app.bean;

/**
 * A file to fetch at once through ResourceFileSyncService: where it comes from, its size and where
 * it goes.
 */
public class FileImageDetailDTO {

	private String entityId;
	private String downloadURL;
	private String filename;
	/**
	 * The size is text, not a number, so comparing it with a file's length needs parsing first.
	 */
	private String downloadSize;
	private String downloadLocalPath;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(String downloadSize) {
		this.downloadSize = downloadSize;
	}

	public String getDownloadLocalPath() {
		return downloadLocalPath;
	}

	public void setDownloadLocalPath(String downloadLocalPath) {
		this.downloadLocalPath = downloadLocalPath;
	}
}
