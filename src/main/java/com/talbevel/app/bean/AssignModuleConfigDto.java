/*
 * Maps one JSON configuration entry through Gson: a plugin name string and a list of value
 * objects, both bound by @SerializedName.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignModuleConfigDto {

    @SerializedName("plugin")
    private String       plugin;
    /**
     * This stays null when the JSON has no "values" key, so callers should check it before
     * looping.
     */
    @SerializedName("values")
    private ArrayList<AssignmentConfigValuesArray> values;


    public String getPlugin() {
        return plugin;
    }

    public void setPlugin(String plugin) {
        this.plugin = plugin;
    }

    public ArrayList<AssignmentConfigValuesArray> getValues() {
        return values;
    }

    public void setValues(ArrayList<AssignmentConfigValuesArray> values) {
        this.values = values;
    }
}
