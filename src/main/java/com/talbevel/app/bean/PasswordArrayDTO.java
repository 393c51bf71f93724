package com.talbevel.app.bean;

/**
 * Answer of the password change request: its status and the server's message.
 */
public class PasswordArrayDTO {

	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
