/*
 * Describes one app entry: its id, name, package name, category and URL. It also holds several
 * type strings and four lists of strings, with checksum fields beside them. Every member is a
 * plain getter and setter with no checks.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

public class AppListArrDTO {
    private String appId;
    private String appName;
    private String appPackageName;
    private String appCategory;
    /**
     * The status is a string here, so comparisons rely on its exact text.
     */
    private String status;
    private String serverDataLocalChecksum;
    /**
     * serverChecksum and serverDataLocalChecksum are held apart and never compared inside this
     * class.
     */
    private String serverChecksum;
    private String packageUrl;
    /**
     * selectedType, urlType and allowedType are free strings, and no accepted values are enforced.
     */
    private String selectedType;
    private String urlType;
    /**
     * The four lists are independent fields, each null until set and each stored by reference.
     * Nothing keeps an entry from appearing in both a positive and a negative list.
     */
    private ArrayList<String> appMorePositiveList;
    private ArrayList<String> appAllPositiveList;
    /**
     * The lower-case "list" in this name carries over to its getter and setter,
     * getAppMoreNegativelist and setAppMoreNegativelist.
     */
    private ArrayList<String> appMoreNegativelist;
    private ArrayList<String> appAllNegativeList;
    private String allowedType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppCategory() {
        return appCategory;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public ArrayList<String> getAppMorePositiveList() {
        return appMorePositiveList;
    }

    public void setAppMorePositiveList(ArrayList<String> appMorePositiveList) {
        this.appMorePositiveList = appMorePositiveList;
    }

    public ArrayList<String> getAppAllPositiveList() {
        return appAllPositiveList;
    }

    public void setAppAllPositiveList(ArrayList<String> appAllPositiveList) {
        this.appAllPositiveList = appAllPositiveList;
    }

    public ArrayList<String> getAppMoreNegativelist() {
        return appMoreNegativelist;
    }

    public void setAppMoreNegativelist(ArrayList<String> appMoreNegativelist) {
        this.appMoreNegativelist = appMoreNegativelist;
    }

    public ArrayList<String> getAppAllNegativeList() {
        return appAllNegativeList;
    }

    public void setAppAllNegativeList(ArrayList<String> appAllNegativeList) {
        this.appAllNegativeList = appAllNegativeList;
    }

    public String getAllowedType() {
        return allowedType;
    }

    public void setAllowedType(String allowedType) {
        this.allowedType = allowedType;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }
}
