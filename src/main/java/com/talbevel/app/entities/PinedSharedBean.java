/*
 * Holds five string values for a pinned message (its server id, full text, timestamp, pinedBy
 * server id and type), each with a plain getter and setter that store and return it as given.
 * Because the timestamp is a String, no format or range is enforced here, and unset fields stay
 * null.
 */
package com.talbevel.app.entities;

public class PinedSharedBean {
	
	private String pinedMessageServerId;
	private String pinedFullMessage;
	private String pinedMessageTimeStamp;
	private String pinedByMessageServerId;
	private String pinedMessageType;
	
	
	
	public String getPinedMessageServerId() {
		return pinedMessageServerId;
	}
	public void setPinedMessageServerId(String pinedMessageServerId) {
		this.pinedMessageServerId = pinedMessageServerId;
	}
	public String getPinedFullMessage() {
		return pinedFullMessage;
	}
	public void setPinedFullMessage(String pinedFullMessage) {
		this.pinedFullMessage = pinedFullMessage;
	}
	public String getPinedMessageTimeStamp() {
		return pinedMessageTimeStamp;
	}
	public void setPinedMessageTimeStamp(String pinedMessageTimeStamp) {
		this.pinedMessageTimeStamp = pinedMessageTimeStamp;
	}
	public String getPinedByMessageServerId() {
		return pinedByMessageServerId;
	}
	public void setPinedByMessageServerId(String pinedByMessageServerId) {
		this.pinedByMessageServerId = pinedByMessageServerId;
	}
	public String getPinedMessageType() {
		return pinedMessageType;
	}
	public void setPinedMessageType(String pinedMessageType) {
		this.pinedMessageType = pinedMessageType;
	}
	
}
