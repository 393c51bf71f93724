/*
 * Holds a batch of broadcast entries from the JSON key data, together with totalcount and maxdate.
 * It also carries status and checksum fields that have no annotation.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BroadcastListArraySerializedDTO {
    private String status;
    private String serverDataLocalChecksum;
    /**
     * totalcount is an int, so a missing key reads as 0. It is stored apart from data, and nothing
     * here makes it equal the list's size.
     */
    @SerializedName("totalcount")
    private int totalcount;

    public String getMaxdate() {
        return maxdate;
    }

    public void setMaxdate(String maxdate) {
        this.maxdate = maxdate;
    }

    /**
     * maxdate stays a raw String; this class does no parsing or comparison of it.
     */
    @SerializedName("maxdate")
    private String maxdate;

    public ArrayList<BroadcastListSerializedDTO> getData() {
        return data;
    }

    public void setData(ArrayList<BroadcastListSerializedDTO> data) {
        this.data = data;
    }

    private String serverChecksum;
    /**
     * data has no annotation, so under Gson's default naming it is filled from a key named data,
     * and it stays null if that key is absent.
     */
    private ArrayList<BroadcastListSerializedDTO> data;
    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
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

}
