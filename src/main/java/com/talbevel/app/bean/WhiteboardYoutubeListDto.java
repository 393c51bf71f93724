package com.talbevel.app.bean;

/**
 * Answer of the whiteboard and whiteboard grade requests: status and message.
 */
public class WhiteboardYoutubeListDto {

	private String status;
	private String message;

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
