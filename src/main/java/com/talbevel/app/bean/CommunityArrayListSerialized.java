/*
 * Wraps one page of community results from JSON. The "data" array becomes a list of
 * CommunityDetailDTO, held alongside a total count, a status string and a received count.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommunityArrayListSerialized {
    /**
     * Taken from the JSON as sent and not derived from the size of listDto, so the two can differ.
     */
    @SerializedName("totalcount")
    private int totalcount;

    /**
     * client_recieved and status carry no annotation, so Gson maps them only from keys spelled
     * exactly like the fields.
     */
    private int client_recieved;
    private String status;
    /**
     * Stays null, not empty, when the JSON has no "data" key, so check for null before iterating.
     */
    @SerializedName("data")
    private ArrayList<CommunityDetailDTO> listDto = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CommunityDetailDTO> getListDto() {
        return listDto;
    }

    public void setListDto(ArrayList<CommunityDetailDTO> listDto) {
        this.listDto = listDto;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getClient_recieved() {
        return client_recieved;
    }

    public void setClient_recieved(int client_recieved) {
        this.client_recieved = client_recieved;
    }
}
