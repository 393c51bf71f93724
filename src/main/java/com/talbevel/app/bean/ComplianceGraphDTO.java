/*
 * Holds one compliance graph entry from JSON: its id, label, complete and incomplete counts, and a
 * list of ValueDTO table headings. Three further fields, tabId, modifiedTime and selectedGraph,
 * have no annotation. Gson reads them only from keys with those exact names; otherwise they are
 * set from code.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ComplianceGraphDTO {
    @SerializedName("graphId")
    private String graphId;

    @SerializedName("graphlable")
    private String graphlable;

    /**
     * complete and incomplete are separate counts kept as sent; no total or percentage is worked
     * out here.
     */
    @SerializedName("complete")
    private int complete;

    @SerializedName("incomplete")
    private int incomplete;

    /**
     * Null, not empty, when the JSON has no "tableHeading" array.
     */
    @SerializedName("tableHeading")
    private ArrayList<ValueDTO> tableHeading = null;

    private String tabId;
    private String modifiedTime;
    /**
     * An int that defaults to 0 until setSelectedGraph is called.
     */
    private int selectedGraph;

    public String getGraphId() {
        return graphId;
    }

    public void setGraphId(String graphId) {
        this.graphId = graphId;
    }

    public String getGraphlable() {
        return graphlable;
    }

    public void setGraphlable(String graphlable) {
        this.graphlable = graphlable;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getIncomplete() {
        return incomplete;
    }

    public void setIncomplete(int incomplete) {
        this.incomplete = incomplete;
    }

    public ArrayList<ValueDTO> getTableHeading() {
        return tableHeading;
    }

    public void setTableHeading(ArrayList<ValueDTO> tableHeading) {
        this.tableHeading = tableHeading;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int getSelectedGraph() {
        return selectedGraph;
    }

    public void setSelectedGraph(int selectedGraph) {
        this.selectedGraph = selectedGraph;
    }
}
