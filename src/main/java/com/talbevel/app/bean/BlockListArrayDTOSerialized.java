/*
 * Wraps a set of block entries from the JSON key data, together with a total, deleted ids and
 * topic ids. It also holds a status and two checksum fields that have no annotation.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockListArrayDTOSerialized {

	/**
	 * deletedblockids is a single String, not a list, so a reader must split it into separate ids.
	 */
	@SerializedName("deletedblockids")
	private String deletedblockids;

	public String getDeletedblockids() {
		return deletedblockids;
	}

	public void setDeletedblockids(String deletedblockids) {
		this.deletedblockids = deletedblockids;
	}
	public String getTotalrecord() {
		return totalrecord;
	}

	public void setTotalrecord(String totalrecord) {
		this.totalrecord = totalrecord;
	}

	@SerializedName("totalrecord")
	private String totalrecord;



	@SerializedName("topicids")
	private String topicids;

	@SerializedName("data")
	private List<BlockListArrDTOSeriliazed> data;
	private String serverDataLocalChecksum, serverChecksum;



	public List<BlockListArrDTOSeriliazed> getData() {
		return data;
	}

	public void setData(List<BlockListArrDTOSeriliazed> data) {
		this.data = data;
	}

	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}

	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String status;



	public String getServerChecksum() {
		return serverChecksum;
	}

	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}


}
