/*
 * Wraps a Gson response that holds a status string, a list of CourseComplianceDTO rows under the
 * JSON key "data", a totalcount and a client_recieved int, all exposed through plain accessors.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseComplianceListSerialized {

    /**
     * Has no annotation, so Gson matches the JSON key "status" by field name, as it does for
     * client_recieved.
     */
    private String status;

    /**
     * Starts as null and stays null when the "data" key is absent, so callers must check it before
     * iterating. totalcount is read separately and is never derived from this list's size.
     */
    @SerializedName("data")
    private ArrayList<CourseComplianceDTO> listDto = null;

    @SerializedName("totalcount")
    private int totalcount;

    private int client_recieved;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CourseComplianceDTO> getListDto() {
        return listDto;
    }

    public void setListDto(ArrayList<CourseComplianceDTO> listDto) {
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
