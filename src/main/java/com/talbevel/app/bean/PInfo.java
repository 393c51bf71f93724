/*
 * Groups details of one application entry: two name strings, a Drawable icon, a version name and
 * integer code, an int uid and three long usage counters. Each accessor reads or writes its field
 * directly, so nothing is computed or checked here.
 */
package com.talbevel.app.bean;

import android.graphics.drawable.Drawable;

public class PInfo {
    private String Appname;
    private String Pname;
    private String VersionName;
    /**
     * Keeps the Drawable reference as given, so the same object is shared with whoever set it.
     */
    private Drawable Icon;
    private int uid;
    /**
     * The three counters are set separately, and nothing here derives usedData from the Wi-Fi and
     * mobile totals. As longs they hold values past 2,147,483,647 without wrapping, and all start
     * at 0.
     */
    private long usedData;
    private  long totalWifiUsageData;
    private long totalMobileUsageData;
    private int VersionCode;


    public  int getVersionCode(){
        return  VersionCode;

    }

    public void  setVersionCode(int versionCode){
        VersionCode=versionCode;
    }
    public String getAppname() {
        return Appname;
    }

    public void setAppname(String appname) {
        Appname = appname;
    }

    public String getPname() {
        return Pname;
    }

    public void setPname(String pname) {
        Pname = pname;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public Drawable getIcon() {
        return Icon;
    }

    public void setIcon(Drawable icon) {
        Icon = icon;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getUsedData() {
        return usedData;
    }

    public void setUsedData(long usedData) {
        this.usedData = usedData;
    }

    public long getTotalWifiUsageData() {
        return totalWifiUsageData;
    }

    public void setTotalWifiUsageData(long totalWifiUsageData) {
        this.totalWifiUsageData = totalWifiUsageData;
    }

    public long getTotalMobileUsageData() {
        return totalMobileUsageData;
    }

    public void setTotalMobileUsageData(long totalMobileUsageData) {
        this.totalMobileUsageData = totalMobileUsageData;
    }
}
