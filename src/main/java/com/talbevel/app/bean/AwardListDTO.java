/*
 * Plain holder for one badge record: ids, status, visibility and creator id are ints, while every
 * date, the issuer details and the file details are Strings stored as given. No field is annotated
 * for Gson, and no accessor converts or checks a value, so callers parse dates and numeric strings
 * themselves.
 */
package com.talbevel.app.bean;

public class AwardListDTO {
    /**
     * int fields start at 0, so an unset id, courseid or badgestatus cannot be told apart from a
     * real 0.
     */
    private int id;

    /**
     * This class does not define what each badgestatus value means; it stores and returns the
     * value unchanged.
     */
    private int badgestatus;
    private int courseid;

    /**
     * timecreated is a String, not a number, so sorting by it compares text rather than time
     * unless it is parsed first.
     */
    private String timecreated;
    private String criteria;
    private String issuername;
    private String name;
    private String description;
    /**
     * badgeexpiry, dateissued and dateexpire are separate strings; setting one does not update the
     * others.
     */
    private String badgeexpiry;
    private String dateissued;
    private String dateexpire;

    private String badgesubject;
    private String courseName;
    private String uniquehash;
    private String issuerurl;
    /**
     * mimetype, filename and filepath are set independently, so a caller building a file reference
     * must check each for null.
     */
    private String mimetype;
    private String filename;
    private String filepath;
    /**
     * imagesizesstring keeps its content as one string, and this class does not split or parse it.
     */
    private String imagesizesstring;

    /**
     * visible is an int rather than a boolean, so callers decide which values count as shown.
     */
    private int visible;
    /**
     * usercreated and usercreatername are independent fields; changing the id leaves the name as
     * it was.
     */
    private int usercreated;
    private String usercreatername;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUniquehash() {
        return uniquehash;
    }

    public void setUniquehash(String uniquehash) {
        this.uniquehash = uniquehash;
    }

    public String getDateissued() {
        return dateissued;
    }

    public void setDateissued(String dateissued) {
        this.dateissued = dateissued;
    }

    public String getDateexpire() {
        return dateexpire;
    }

    public void setDateexpire(String dateexpire) {
        this.dateexpire = dateexpire;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUsercreated() {
        return usercreated;
    }

    public void setUsercreated(int usercreated) {
        this.usercreated = usercreated;
    }

    public String getUsercreatername() {
        return usercreatername;
    }

    public void setUsercreatername(String usercreatername) {
        this.usercreatername = usercreatername;
    }

    public String getIssuerurl() {
        return issuerurl;
    }

    public void setIssuerurl(String issuerurl) {
        this.issuerurl = issuerurl;
    }

    public String getBadgeexpiry() {
        return badgeexpiry;
    }

    public void setBadgeexpiry(String badgeexpiry) {
        this.badgeexpiry = badgeexpiry;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public String getBadgesubject() {
        return badgesubject;
    }

    public void setBadgesubject(String badgesubject) {
        this.badgesubject = badgesubject;
    }

    public int getBadgestatus() {
        return badgestatus;
    }

    public void setBadgestatus(int badgestatus) {
        this.badgestatus = badgestatus;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getImagesizesstring() {
        return imagesizesstring;
    }

    public void setImagesizesstring(String imagesizesstring) {
        this.imagesizesstring = imagesizesstring;
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public String getTimecreated() {
        return timecreated;
    }

    public void setTimecreated(String timecreated) {
        this.timecreated = timecreated;
    }

    public String getIssuername() {
        return issuername;
    }

    public void setIssuername(String issuername) {
        this.issuername = issuername;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
