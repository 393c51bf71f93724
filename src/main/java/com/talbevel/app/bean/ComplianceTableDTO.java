/*
 * Holds a header text, a timestamp string and a list of string values, read and written through
 * plain accessors with no parsing or checks.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

public class ComplianceTableDTO {

    /**
     * Null until setValueSome is called; the stored list is the caller's own reference, not a
     * copy.
     */
    private ArrayList<String> valueSome;

    private String headerText;
    private String timeStamp;

    public ArrayList<String> getValueSome() {
        return valueSome;
    }

    public void setValueSome(ArrayList<String> valueSome) {
        this.valueSome = valueSome;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
