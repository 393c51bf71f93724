/*
 * Each of the six strings has a getter and a setter and no check. Which fields are filled depends
 * on the code that builds the entry, and the rest read as null.
 */
package com.talbevel.app.bean;

/**
 * One entry of the deleted content list (or of the removed participants): what was deleted on the
 * server.
 */
public class DeleteContentDTO {

	private String serverId;
	/**
	 * type is plain text, so callers telling kinds of entry apart compare strings.
	 */
	private String type;
	private String cmid;
	private String courseId;
	private String participantId;
	private String deletedRole;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCmid() {
		return cmid;
	}

	public void setCmid(String cmid) {
		this.cmid = cmid;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getParticipantId() {
		return participantId;
	}

	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}

	public String getDeletedRole() {
		return deletedRole;
	}

	public void setDeletedRole(String deletedRole) {
		this.deletedRole = deletedRole;
	}
}
