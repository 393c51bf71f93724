/*
 * Holds two colour values read with Gson: key color fills maincolor and key headercolor fills
 * headerColor, so the Java names differ from the JSON keys.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class UniversityColors {

    @SerializedName("color")
    private  String maincolor;

    @SerializedName("headercolor")
    private  String headerColor;

    public String getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(String headerColor) {
        this.headerColor = headerColor;
    }

    public String getMaincolor() {
        return maincolor;
    }

    public void setMaincolor(String maincolor) {
        this.maincolor = maincolor;
    }
}
