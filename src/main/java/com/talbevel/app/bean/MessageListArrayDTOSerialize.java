/*
 * Holds a Gson-parsed message list response. data, totalcount and maxdate come from annotated JSON
 * keys, while status and the two checksum fields rely on their field names or are set in code.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListArrayDTOSerialize {

    private String status;

    @SerializedName("data")
    private List<MessageListDTOSerialize> data;

    /**
     * A count reported separately by the response; nothing here ties it to data.size().
     */
    @SerializedName("totalcount")
    private int totalcount;

    @SerializedName("maxdate")
    private String maxdate;
    /**
     * serverChecksum and serverDataLocalChecksum are two separate unannotated values; neither
     * setter compares them or derives one from the other.
     */
    private String serverChecksum;

    private String serverDataLocalChecksum;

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

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public List<MessageListDTOSerialize> getData() {
        return data;
    }

    public void setData(List<MessageListDTOSerialize> data) {
        this.data = data;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
