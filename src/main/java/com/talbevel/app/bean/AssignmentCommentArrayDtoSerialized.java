/*
 * Wraps a JSON response of assignment comments: Gson fills listDto from "comments" and totalcount
 * from "totalcount", each as received.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentCommentArrayDtoSerialized {

    /**
     * Has no annotation, so it fills only from a key spelled "status" under default naming.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<AssignmentComment> getListDto() {
        return listDto;
    }

    public void setListDto(ArrayList<AssignmentComment> listDto) {
        this.listDto = listDto;
    }

    /**
     * Stays null when "comments" is absent; check before iterating.
     */
    @SerializedName("comments")
    private ArrayList<AssignmentComment> listDto = null;

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    @SerializedName("totalcount")
    private String totalcount;

}
