/*
 * Maps a Gson-parsed list of organisations from "data" together with the "totalorganization"
 * count, and is Serializable like its element type.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrganisationListDto implements Serializable {

    @SerializedName("data")
    private ArrayList<OrganisationListBean> organisationListBeen;
    /**
     * Filled independently of the list, so it need not equal organisationListBeen.size(); a
     * missing key leaves it at 0.
     */
    @SerializedName("totalorganization")
    private int totalcount;

    public ArrayList<OrganisationListBean> getOrganisationListBeen() {
        return organisationListBeen;
    }

    public void setOrganisationListBeen(ArrayList<OrganisationListBean> organisationListBeen) {
        this.organisationListBeen = organisationListBeen;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
