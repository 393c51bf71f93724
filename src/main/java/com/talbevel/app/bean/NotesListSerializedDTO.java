package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one note record. Every value stays a String exactly as received, including the
 * ids, times and flags. A key absent from the JSON leaves its field null.
 */
public class NotesListSerializedDTO {

	@SerializedName("note_type")
	private String note_type;
	/**
	 * This is a String here, while videotime in NotesListDTO is a long, so moving the value across
	 * needs a parse.
	 */
	@SerializedName("note_video_time")
	private String note_video_time;
	@SerializedName("video_id")
	private String video_id;
	@SerializedName("fullname")
	private String fullname;
	@SerializedName("stickyid")
	private String stickyid;
	@SerializedName("imagestring")
	private String imagestring;
	@SerializedName("sizesstring")
	private String sizesstring;
	@SerializedName("description")
	private String description;
	@SerializedName("userid")
	private String userid;
	@SerializedName("courseid")
	private String courseid;
	@SerializedName("topicid")
	private String topicid;
	@SerializedName("blockid")
	private String blockid;
	@SerializedName("timemodified")
	private String timemodified;
	/**
	 * isteacher and isdeleted are Strings rather than booleans, so compare them by value; this
	 * class converts neither.
	 */
	@SerializedName("isteacher")
	private String isteacher;
	@SerializedName("isdeleted")
	private String isdeleted;
	
	/**
	 * @return the noteType
	 */
	public String getNote_type() {
		return note_type;
	}
	/**
	 * @param noteType the noteType to set
	 */
	public void setNote_type(String noteType) {
		this.note_type = noteType;
	}
	
	public String getNote_video_time() {
		return note_video_time;
	}

	public void setNote_video_time(String note_video_time) {
		this.note_video_time = note_video_time;
	}

	public String getVideo_id() {
		return video_id;
	}
	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}
	/**
	 * @return the fullname
	 */
	public String getFullname() {
		return fullname;
	}
	/**
	 * @param fullname the fullname to set
	 */
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	/**
	 * @return the stickyid
	 */
	public String getStickyid() {
		return stickyid;
	}
	/**
	 * @param stickyid the stickyid to set
	 */
	public void setStickyid(String stickyid) {
		this.stickyid = stickyid;
	}
	/**
	 * @return the imagestring
	 */
	public String getImagestring() {
		return imagestring;
	}
	/**
	 * @param imagestring the imagestring to set
	 */
	public void setImagestring(String imagestring) {
		this.imagestring = imagestring;
	}
	/**
	 * @return the sizesstring
	 */
	public String getSizesstring() {
		return sizesstring;
	}
	/**
	 * @param sizesstring the sizesstring to set
	 */
	public void setSizesstring(String sizesstring) {
		this.sizesstring = sizesstring;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}
	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}
	/**
	 * @return the courseid
	 */
	public String getCourseid() {
		return courseid;
	}
	/**
	 * @param courseid the courseid to set
	 */
	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}
	/**
	 * @return the topicid
	 */
	public String getTopicid() {
		return topicid;
	}
	/**
	 * @param topicid the topicid to set
	 */
	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}
	/**
	 * @return the blockid
	 */
	public String getBlockid() {
		return blockid;
	}
	/**
	 * @param blockid the blockid to set
	 */
	public void setBlockid(String blockid) {
		this.blockid = blockid;
	}
	/**
	 * @return the timemodified
	 */
	public String getTimemodified() {
		return timemodified;
	}
	/**
	 * @param timemodified the timemodified to set
	 */
	public void setTimemodified(String timemodified) {
		this.timemodified = timemodified;
	}
	/**
	 * @return the isteacher
	 */
	public String getIsteacher() {
		return isteacher;
	}
	/**
	 * @param isteacher the isteacher to set
	 */
	public void setIsteacher(String isteacher) {
		this.isteacher = isteacher;
	}
	/**
	 * @return the isdeleted
	 */
	public String getIsdeleted() {
		return isdeleted;
	}
	/**
	 * @param isdeleted the isdeleted to set
	 */
	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}
}
