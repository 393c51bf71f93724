/*
 * Pairs a subtype string with its list of AssignmentConfigSubtypeValues, both filled by Gson from
 * the "subtype" and "values" keys.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentConfigValuesArray {
    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public ArrayList<AssignmentConfigSubtypeValues> getValues() {
        return values;
    }

    public void setValues(ArrayList<AssignmentConfigSubtypeValues> values) {
        this.values = values;
    }

    @SerializedName("subtype")
    private String subtype;
    /**
     * Null, not empty, when "values" is missing.
     */
    @SerializedName("values")
    private ArrayList<AssignmentConfigSubtypeValues> values = null;
}
