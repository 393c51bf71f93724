/*
 * Holder whose fields are set one by one through setters, all kept as strings. Every field reads
 * null until its setter is called.
 */
package com.talbevel.app.bean;

/**
 * Label detail answer: the label text and image, its module ids and the checksums, as JSONFactory
 * fills it.
 */
public class TopicLabelListDTO {

	private String status;
	private String serverId;
	private String cmid;
	private String modName;
	private String description;
	/**
	 * The description image is held as a String, not bytes, and nothing here decodes it.
	 */
	private String descriptionImageString;
	/**
	 * Both checksums are held as strings side by side; no comparison between them happens in this
	 * class.
	 */
	private String serverChecksum;
	private String serverDataLocalChecksum;

	public void setStatus(String status) {
		this.status = status;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setCmid(String cmid) {
		this.cmid = cmid;
	}

	public void setModName(String modName) {
		this.modName = modName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDescriptionImageString(String descriptionImageString) {
		this.descriptionImageString = descriptionImageString;
	}

	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}

	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}
}
