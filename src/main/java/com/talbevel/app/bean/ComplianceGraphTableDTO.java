/*
 * Holds the data behind a compliance graph's table as org.json values. These are two JSONArray
 * lists named red and green, a JSONObject of all values, a total count, a fetched-data count and a
 * maximum modified time. No field has a Gson annotation. Each setter stores the reference it is
 * given without copying, so later changes made through that array or object are seen here too.
 */
package com.talbevel.app.bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplianceGraphTableDTO {

    private String graphId;


    /**
     * Both lists start null and stay null until their setters are called.
     */
    private JSONArray listRedDto = null;


    private JSONArray listGreenDto = null;

    private int totalcount;

    private int fetchDataCount;

    /**
     * Kept as an int, whereas the other beans here hold modified times as strings.
     */
    private int maxModifiedTime;

    private JSONObject allValue;

    public String getGraphId() {
        return graphId;
    }

    public void setGraphId(String graphId) {
        this.graphId = graphId;
    }

    public JSONArray getListRedDto() {
        return listRedDto;
    }

    public void setListRedDto(JSONArray listRedDto) {
        this.listRedDto = listRedDto;
    }

    public JSONArray getListGreenDto() {
        return listGreenDto;
    }

    public void setListGreenDto(JSONArray listGreenDto) {
        this.listGreenDto = listGreenDto;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getMaxModifiedTime() {
        return maxModifiedTime;
    }

    public void setMaxModifiedTime(int maxModifiedTime) {
        this.maxModifiedTime = maxModifiedTime;
    }

    public int getFetchDataCount() {
        return fetchDataCount;
    }

    public void setFetchDataCount(int fetchDataCount) {
        this.fetchDataCount = fetchDataCount;
    }

    public JSONObject getAllValue() {
        return allValue;
    }

    public void setAllValue(JSONObject allValue) {
        this.allValue = allValue;
    }
}
