package com.talbevel.app.bean;

/**
 * Sync state of one service: its status ("start" once registered, then "success" or "fail") and
 * progress in percent.
 */
public class SyncStatusDto {

	private String status = "start";
	private int progress;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
