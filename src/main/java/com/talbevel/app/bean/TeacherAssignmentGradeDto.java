package com.talbevel.app.bean;

/**
 * Carries one assignment-grade request. Every value is a String, including both timestamps and the
 * ids.
 */
public class TeacherAssignmentGradeDto {

	private String	assignmentid;
	private String	modulename;
    /**
     * Separate from timestamp below; the two are set and read independently and nothing here
     * relates them.
     */
    private String	lastmaxtimestamp;
    /**
     * Stored and returned as given; this class never reads or checks it.
     */
    private String	localdevicetoken;
    private String	timestamp;
    /**
     * Optional in practice: it stays null unless setTopicId is called.
     */
    private String topicId;

	/**
	 * @return the assignmentid
	 */
	public String getAssignmentid() {
		return assignmentid;
	}
	/**
	 * @param assignmentid the assignmentid to set
	 */
	public void setAssignmentid(String assignmentid) {
		this.assignmentid = assignmentid;
	}
	/**
	 * @return the modulename
	 */
	public String getModulename() {
		return modulename;
	}
	/**
	 * @param modulename the modulename to set
	 */
	public void setModulename(String modulename) {
		this.modulename = modulename;
	}
	/**
	 * @return the lastmaxtimestamp
	 */
	public String getLastmaxtimestamp() {
		return lastmaxtimestamp;
	}
	/**
	 * @param lastmaxtimestamp the lastmaxtimestamp to set
	 */
	public void setLastmaxtimestamp(String lastmaxtimestamp) {
		this.lastmaxtimestamp = lastmaxtimestamp;
	}
	
	/**
	 * @return the localdevicetoken
	 */
	public String getLocaldevicetoken() {
		return localdevicetoken;
	}
	/**
	 * @param localdevicetoken the localdevicetoken to set
	 */
	public void setLocaldevicetoken(String localdevicetoken) {
		this.localdevicetoken = localdevicetoken;
	}
	/**
	 * @return the timestamp
	 */
	public String getTimestamp() {
		return timestamp;
	}
	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @return the topicId
	 */
	public String getTopicId() {
		return topicId;
	}
	/**
	 * @param topicId the topicId to set
	 */
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

}
