/*
 * Mirrors DiscussionListArrayDTO in a form shaped for Gson, holding DiscussionListDTOSerialized
 * items under data alongside a status, a maximum date, a total count and two checksum strings.
 * Accessors pass each value through unchanged.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscussionListArrayDTOSerialized {

	private String status;
	 /**
	  * The SerializedName annotations pin the JSON keys data, maxdate and totalcount even if the
	  * Gson instance uses a different field naming policy, while status and the checksum fields
	  * are keyed by that policy.
	  */
	 @SerializedName("data")
	 private List<DiscussionListDTOSerialized> data;
     private String serverDataLocalChecksum;
     @SerializedName("maxdate")
     private String maxdate;
     /**
      * Primitive int, so when the response lacks this key the count stays at 0.
      */
     @SerializedName("totalcount")
     private int totalcount;
     private String serverChecksum;
     
	public List<DiscussionListDTOSerialized> getData() {
		return data;
	}
	public void setData(List<DiscussionListDTOSerialized> data) {
		this.data = data;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getServerChecksum() {
		return serverChecksum;
	}
	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}
	 
}
