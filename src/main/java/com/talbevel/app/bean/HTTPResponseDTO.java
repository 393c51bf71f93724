/*
 * Holds the outcome of one HTTP call: a status string, the raw service response text, a server
 * checksum, whether a download succeeded and a modification time. Fields start as null, false and
 * 0 until a setter runs.
 */
package com.talbevel.app.bean;

/**
 * Bean class for holding HTTP Response with download status
 *
 */
public class HTTPResponseDTO {
	private String Status;
	private String serverChecksum;
	private String serviceResponse;
	private boolean downloadStatus;

	/**
	 * Stored as a long and stays 0 if never set.
	 */
	private long timeModified;
	
	public long getTimeModified() {
		return timeModified;
	}

	public void setTimeModified(long timeModified) {
		this.timeModified = timeModified;
	}

	public String getServiceResponse() {
		return serviceResponse;
	}
	
	public void setServiceResponse(String serviceResponse) {
		this.serviceResponse = serviceResponse;
	}

	public String getServerChecksum() {
		return serverChecksum;
	}

	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public boolean isDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(boolean downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
	
}
