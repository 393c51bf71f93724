/*
 * Maps a JSON response through Gson into three fields: the status string, the "data" array as a
 * list of OpenAttendanceDTO entries, and the "totalrecords" value kept as a String.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenAttendanceArrayListSerialized {
    private String status;
    /**
     * Starts null and stays null when the JSON has no "data" key, so check it before iterating.
     */
    @SerializedName("data")
    private ArrayList<OpenAttendanceDTO> listDto=null;
    @SerializedName("totalrecords")
    private String totalcount;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<OpenAttendanceDTO> getListDto() {
        return listDto;
    }

    public void setListDto(ArrayList<OpenAttendanceDTO> listDto) {
        this.listDto = listDto;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }
}
