/*
 * Carries a batch of deleted-content entries as a list of DeleteContentDTO together with a status
 * string, two checksum strings and a maxDeletedTime string, with plain accessors that store and
 * return each value unchanged.
 */
package com.talbevel.app.bean;

import java.util.List;

public class DeleteContentArrayDTO {

	private String status;
	/**
	 * The setter keeps the caller's list reference and the getter returns that same list, so
	 * changes made through it are visible to every holder.
	 */
	private List<DeleteContentDTO> deleteContent;
	private String serverDataLocalChecksum;
	private String maxDeletedTime;
	private String serverChecksum;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<DeleteContentDTO> getDeleteContent() {
		return deleteContent;
	}
	public void setDeleteContent(List<DeleteContentDTO> deleteContent) {
		this.deleteContent = deleteContent;
	}
	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}
	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}
	public String getMaxDeletedTime() {
		return maxDeletedTime;
	}
	public void setMaxDeletedTime(String maxDeletedTime) {
		this.maxDeletedTime = maxDeletedTime;
	}
	public String getServerChecksum() {
		return serverChecksum;
	}
	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}
	
}
