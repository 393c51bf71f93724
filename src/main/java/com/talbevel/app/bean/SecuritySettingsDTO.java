/*
 * Holds a set of settings as plain text fields, each with a getter and setter that store and
 * return values unchanged, with no parsing, defaults or range checks.
 */
package com.talbevel.app.bean;

/**
 * No constructor is declared, so every field starts null until its setter is called.
 */
public class SecuritySettingsDTO {
    /**
     * The two location preferences are independent fields; nothing stops them holding the same
     * value.
     */
    private String locFirstPref;
    private String locSecondPref;
    /**
     * The forcefull fields for location, image and sound are three separate values, each held as
     * text.
     */
    private String locForcefull;
    private String imgSystemAlert;
    /**
     * Intervals and record time are Strings, not numbers, so a reader must parse them. Compared as
     * text, 30 sorts after 100.
     */
    private String imgSendInterval;
    private String imgForcefull;
    private String sonSystemAlert;
    private String sonRecordTime;
    private String sonSendInterval;
    private String sonForcefull;
    /**
     * userID and adminMob are stored as given; nothing validates their format.
     */
    private String userID;
    private String adminMob;
    /**
     * serviceStatus is text, so its meaning depends on the exact value the caller sets, case
     * included.
     */
    private String serviceStatus;

    public String getLocFirstPref() {
        return locFirstPref;
    }

    public void setLocFirstPref(String locFirstPref) {
        this.locFirstPref = locFirstPref;
    }

    public String getLocSecondPref() {
        return locSecondPref;
    }

    public void setLocSecondPref(String locSecondPref) {
        this.locSecondPref = locSecondPref;
    }

    public String getLocForcefull() {
        return locForcefull;
    }

    public void setLocForcefull(String locForcefull) {
        this.locForcefull = locForcefull;
    }

    public String getImgSystemAlert() {
        return imgSystemAlert;
    }

    public void setImgSystemAlert(String imgSystemAlert) {
        this.imgSystemAlert = imgSystemAlert;
    }

    public String getImgSendInterval() {
        return imgSendInterval;
    }

    public void setImgSendInterval(String imgSendInterval) {
        this.imgSendInterval = imgSendInterval;
    }

    public String getImgForcefull() {
        return imgForcefull;
    }

    public void setImgForcefull(String imgForcefull) {
        this.imgForcefull = imgForcefull;
    }

    public String getSonSystemAlert() {
        return sonSystemAlert;
    }

    public void setSonSystemAlert(String sonSystemAlert) {
        this.sonSystemAlert = sonSystemAlert;
    }

    public String getSonRecordTime() {
        return sonRecordTime;
    }

    public void setSonRecordTime(String sonRecordTime) {
        this.sonRecordTime = sonRecordTime;
    }

    public String getSonSendInterval() {
        return sonSendInterval;
    }

    public void setSonSendInterval(String sonSendInterval) {
        this.sonSendInterval = sonSendInterval;
    }

    public String getSonForcefull() {
        return sonForcefull;
    }

    public void setSonForcefull(String sonForcefull) {
        this.sonForcefull = sonForcefull;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAdminMob() {
        return adminMob;
    }

    public void setAdminMob(String adminMob) {
        this.adminMob = adminMob;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }
}
