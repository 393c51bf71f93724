/*
 * Gson target for a list of live class recordings: "data" fills listDto and "totalcount" fills
 * totalcount, while status and client_recieved are matched by their own field names.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveClassRecordingArrayListSerialized {

    private String status;
    @SerializedName("data")
    private ArrayList<LiveClassRecordingDetailDTO> listDto = null;
    @SerializedName("totalcount")
    private int totalcount;
    private int client_recieved;



    public LiveClassRecordingArrayListSerialized(){

    }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status;  }

    public ArrayList<LiveClassRecordingDetailDTO> getListDto() { return listDto; }

    public void setListDto(ArrayList<LiveClassRecordingDetailDTO> listDto) { this.listDto = listDto; }

    public int getTotalcount() {  return totalcount; }

    public void setTotalcount(int totalcount) { this.totalcount = totalcount; }

    public int getClient_recieved() { return client_recieved;   }

    public void setClient_recieved(int client_recieved) {  this.client_recieved = client_recieved; }
}
