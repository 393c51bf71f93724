/*
 * Wraps a page of discussions as a list of DiscussionListDTO with a status, a total count, a
 * maximum data date and two checksum strings; each accessor stores or returns its field unchanged.
 */
package com.talbevel.app.bean;

import java.util.List;

public class DiscussionListArrayDTO {

	private String status;
	 private List<DiscussionListDTO> discussions;
     private String serverDataLocalChecksum;
     private String maxDataDate;
     /**
      * Primitive int, so a count that was never set reads as 0; it is stored separately and not
      * derived from discussions.size().
      */
     private int totalCount;
     private String serverChecksum;
     
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<DiscussionListDTO> getDiscussions() {
		return discussions;
	}
	public void setDiscussions(List<DiscussionListDTO> discussions) {
		this.discussions = discussions;
	}
	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}
	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}
	public String getMaxDataDate() {
		return maxDataDate;
	}
	public void setMaxDataDate(String maxDataDate) {
		this.maxDataDate = maxDataDate;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public String getServerChecksum() {
		return serverChecksum;
	}
	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}
	
}
