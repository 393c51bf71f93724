/*
 * Wraps a university list response for Gson: status, message and the list from key result, plus
 * two ints whose field names serve as their keys. The list starts null and stays null when result
 * is absent, and the ints read 0 when their keys are missing.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UniversityArrayListDTO {

    @SerializedName("status")
    private String status;
    @SerializedName("result")
    private ArrayList<UniversityDTO> listDto = null;
    @SerializedName("message")
    private String message;

    private int totalcount;

    private int client_recieved;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<UniversityDTO> getListDto() {
        return listDto;
    }

    public void setListDto(ArrayList<UniversityDTO> listDto) {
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
