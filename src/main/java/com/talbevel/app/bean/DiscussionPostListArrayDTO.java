/*
 * Groups a status, a list of DiscussionPostListDTOSerialized posts, a local checksum string and a
 * maximum created date, each behind a getter and setter that pass the value through unchanged.
 */
package com.talbevel.app.bean;

import java.util.List;

public class DiscussionPostListArrayDTO {

	private String status;
	/**
	 * The field name starts with a capital letter, so the setter assigns it without this; it uses
	 * the same element type as the data list in DiscussionPostListArrayDTOSerialized, so a list
	 * can move between the two wrappers without conversion.
	 */
	private List<DiscussionPostListDTOSerialized> DiscussionPostList;
    private String serverDataLocalChecksum;
    private String maxCreatedDate;
    
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<DiscussionPostListDTOSerialized> getDiscussionPostList() {
		return DiscussionPostList;
	}
	public void setDiscussionPostList(List<DiscussionPostListDTOSerialized> discussionPostList) {
		DiscussionPostList = discussionPostList;
	}
	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}
	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}
	public String getMaxCreatedDate() {
		return maxCreatedDate;
	}
	public void setMaxCreatedDate(String maxCreatedDate) {
		this.maxCreatedDate = maxCreatedDate;
	}
	
}
