/*
 * Carries one banner entry as plain String fields with getters and setters and no JSON
 * annotations, so any Gson mapping under default naming uses the field names as they stand.
 */
package com.talbevel.app.bean;

public class BannerArrDTO {
    /**
     * Every field, the id included, is a String, so no numeric or format check happens when one is
     * set.
     */
    private String bannerId;
    private String timemodified;
    private String checksum;
    private String bannersUrl;
    private String sizestring;

    public String getBannersUrl() {
        return bannersUrl;
    }

    public void setBannersUrl(String bannersUrl) {
        this.bannersUrl = bannersUrl;
    }

    public String getSizestring() {
        return sizestring;
    }

    public void setSizestring(String sizestring) {
        this.sizestring = sizestring;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

}
