/*
 * Wraps a page list response for Gson: the page records come from key data and the record count
 * from key totalrecords, while status and the two checksums use their field names as keys.
 * totalrecords stays a String and is never checked against the size of data. The list is null when
 * its key is absent, and getData returns the stored list itself rather than a copy.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicPageArrayDTOSerialized {
    private String status;
    private String serverChecksum;
    @SerializedName("totalrecords")
    private String totalrecords;
    @SerializedName("data")
    private List<TopicPageDTOSeriliazed> data;
    private String serverDataLocalChecksum;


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

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public List<TopicPageDTOSeriliazed> getData() {
        return data;
    }

    public void setData(List<TopicPageDTOSeriliazed> data) {
        this.data = data;
    }

    public String getTotalrecords() {
        return totalrecords;
    }

    public void setTotalrecords(String totalrecords) {
        this.totalrecords = totalrecords;
    }
}
