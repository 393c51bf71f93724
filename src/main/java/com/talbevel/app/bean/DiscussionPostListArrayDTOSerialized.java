/*
 * Wraps discussion posts in a form shaped for Gson: a status, a list of
 * DiscussionPostListDTOSerialized items, a total count, a maximum date and two checksum strings,
 * with plain pass-through accessors.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscussionPostListArrayDTOSerialized {

	private String status;
	 /**
	  * As in DiscussionListArrayDTOSerialized, the annotations fix the JSON keys data, maxdate and
	  * totalcount regardless of the Gson naming policy, while the other fields are keyed by that
	  * policy.
	  */
	 @SerializedName("data")
	 private List<DiscussionPostListDTOSerialized> data;
     private String serverDataLocalChecksum;
     @SerializedName("maxdate")
     private String maxdate;
     /**
      * Primitive int, so a response without this key leaves the count at 0.
      */
     @SerializedName("totalcount")
     private int totalcount;
     private String serverChecksum;
    
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}
	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}
	public String getMaxdate() {
		return maxdate;
	}
	public void setMaxdate(String maxdate) {
		this.maxdate = maxdate;
	}
	public int getTotalcount() {
		return totalcount;
	}
	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}
	public String getServerChecksum() {
		return serverChecksum;
	}
	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}
	public List<DiscussionPostListDTOSerialized> getData() {
		return data;
	}
	public void setData(List<DiscussionPostListDTOSerialized> data) {
		this.data = data;
	}
	
}
