/*
 * Envelope of a response that lists enrolled students: a status, a max timestamp, a total count
 * and the list of records under "data".
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnrolledStudentDTOSerialized {


    private String status;

    @SerializedName("maxtimestamp")
    private String maxtimestamp;

    private String totalcount;

    /**
     * Gson leaves this null when the response has no "data" key.
     */
    @SerializedName("data")
    private List<EnrolledStudentArrayDtoSerialized> data;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMaxtimestamp() {
        return maxtimestamp;
    }

    public void setMaxtimestamp(String maxtimestamp) {
        this.maxtimestamp = maxtimestamp;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public List<EnrolledStudentArrayDtoSerialized> getData() {
        return data;
    }

    public void setData(List<EnrolledStudentArrayDtoSerialized> data) {
        this.data = data;
    }
}
