/*
 * Holds one user's submission record for an activity: user, server and activity ids, submit and
 * module status, and two checksums, all as strings set and read through plain accessors with no
 * checks.
 */
package com.talbevel.app.bean;

public class ActivitiesUserSubmitDTO {

	/**
	 * Every field starts null and is stored as given, so a status or checksum that was never set
	 * reads back as null.
	 */
	private String userId;
	private String serverId;
	private String submitStatus;
	private String totalDataServerChecksum;
	private String cmid;
	private String moduleStatus;
	private String serverChecksum;
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getSubmitStatus() {
		return submitStatus;
	}
	public void setSubmitStatus(String submitStatus) {
		this.submitStatus = submitStatus;
	}
	public String getTotalDataServerChecksum() {
		return totalDataServerChecksum;
	}
	public void setTotalDataServerChecksum(String totalDataServerChecksum) {
		this.totalDataServerChecksum = totalDataServerChecksum;
	}
	public String getCmid() {
		return cmid;
	}
	public void setCmid(String cmid) {
		this.cmid = cmid;
	}
	public String getModuleStatus() {
		return moduleStatus;
	}
	public void setModuleStatus(String moduleStatus) {
		this.moduleStatus = moduleStatus;
	}
	public String getServerChecksum() {
		return serverChecksum;
	}
	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}
	
}
