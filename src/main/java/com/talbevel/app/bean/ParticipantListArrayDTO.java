/*
 * Maps one participant list response through Gson: a count, the "data" list of ParticipantListDTO
 * entries, a status and the "maxenroldateofcurrentchunkdata" value. It also carries two checksum
 * strings.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParticipantListArrayDTO {

    @SerializedName("totalcount")
    private int totalcount;

    @SerializedName("data")
    private ArrayList<ParticipantListDTO> data;

    private String status;

    /**
     * Gson creates the object through its no-argument constructor before reading keys, so an
     * absent key leaves "0" rather than null.
     */
    @SerializedName("maxenroldateofcurrentchunkdata")
    private String maxenroldateofcurrentchunkdata = "0";

    /**
     * These fields have no annotation, so Gson fills them only from keys named exactly like the
     * fields; otherwise they stay null until a setter runs.
     */
    private String serverChecksum;
    private String serverDataLocalChecksum;

    public ArrayList<ParticipantListDTO> getData() {
        return data;
    }

    public void setData(ArrayList<ParticipantListDTO> data) {
        this.data = data;
    }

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

    public String getMaxenroldateofcurrentchunkdata() {
        return maxenroldateofcurrentchunkdata;
    }

    public void setMaxenroldateofcurrentchunkdata(String maxenroldateofcurrentchunkdata) {
        this.maxenroldateofcurrentchunkdata = maxenroldateofcurrentchunkdata;
    }

    @Override
    public String toString() {
        // Returns the list's own text, for example "[a, b]" for two entries. If data is still
        // null, as after a response with no "data" key, this call throws NullPointerException.
        return getData().toString();
    }


}
