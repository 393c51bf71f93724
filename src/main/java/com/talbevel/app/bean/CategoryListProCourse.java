/*
 * Gson holder for a category list response; totalcategory and data come from separate JSON keys,
 * and nothing here ties the count to data.size().
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/*This class contains all API fields mapping*/
public class CategoryListProCourse implements Serializable {
    @SerializedName("totalcategory")
    int totalcategory;

    public ArrayList<CategoryListProCourseDto> getData() {
        return data;
    }

    public void setData(ArrayList<CategoryListProCourseDto> data) {
        this.data = data;
    }

    /**
     * Java serialization of this object also writes every list element, so those elements need to
     * be Serializable for it to succeed.
     */
    @SerializedName("data")
    ArrayList<CategoryListProCourseDto> data;

    public int getTotalcategory() {
        return totalcategory;
    }

    public void setTotalcategory(int totalcategory) {
        this.totalcategory = totalcategory;
    }


}
