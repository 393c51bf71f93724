/*
 * Maps a Gson-parsed response carrying two lists and two category counts: categories come from
 * "data" and organisations from "organization". It is Serializable, so the whole object, lists
 * included, can be passed through Java serialization.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrganisationCategoryDTO implements Serializable {

    @SerializedName("data")
    private ArrayList<OrganisationCategoryBean> organisationCategoryBeen;

    /**
     * Read from "totalcategory". As an int it is 0 when the key is absent, and a non-numeric value
     * makes Gson fail the parse. The same holds for actualtotalCategory below.
     */
    @SerializedName("totalcategory")
    private int totalcategory;
    /**
     * Uses OrganisationListBean, the same element type that OrganisationListDto holds, so both
     * responses share one field mapping.
     */
    @SerializedName("organization")
    private ArrayList<OrganisationListBean> organisationListBeanArrayList;
    @SerializedName("actualtotalcategory")
    private int actualtotalCategory;

    public ArrayList<OrganisationCategoryBean> getOrganisationCategoryBeen() {
        return organisationCategoryBeen;
    }

    public void setOrganisationCategoryBeen(ArrayList<OrganisationCategoryBean> organisationCategoryBeen) {
        this.organisationCategoryBeen = organisationCategoryBeen;
    }

    public int getTotalcategory() {
        return totalcategory;
    }

    public void setTotalcategory(int totalcategory) {
        this.totalcategory = totalcategory;
    }

    public ArrayList<OrganisationListBean> getOrganisationListBeanArrayList() {
        return organisationListBeanArrayList;
    }

    public void setOrganisationListBeanArrayList(ArrayList<OrganisationListBean> organisationListBeanArrayList) {
        this.organisationListBeanArrayList = organisationListBeanArrayList;
    }

    public int getActualtotalCategory() {
        return actualtotalCategory;
    }

    public void setActualtotalCategory(int actualtotalCategory) {
        this.actualtotalCategory = actualtotalCategory;
    }
}
