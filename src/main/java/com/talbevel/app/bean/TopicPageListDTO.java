/*
 * Holds one page item as plain mutable Strings with no JSON annotations: its cmid, name,
 * description and content, the last two each paired with an image string and an image size, plus
 * status, server id, module name and two checksums. Accessors only copy values in and out. Unlike
 * the deserialised page record it has no course, topic, visibility, sequence or time fields, so
 * those values are lost if a page record is copied into it.
 */
package com.talbevel.app.bean;

public class TopicPageListDTO {

    private String cmid;

    private String name;

    private String description;

    private String descriptionImageString;

    /**
     * This field starts lower case, yet its accessors are still getPageDescriptionImageSize and
     * setPageDescriptionImageSize, the same names as on the deserialised record.
     */
    private String pageDescriptionImageSize;

    /**
     * The page body lives in pagecontent here, where the deserialised record calls it content.
     */
    private String pagecontent;

    private String pagecontentImageString;

    private String pagecontentImageSize;

    private String status;
    private String serverId;

    private String modName;

    /**
     * The two checksums are kept side by side, and nothing in this class compares them.
     */
    private String serverDataLocalChecksum;

    private String serverChecksum;

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModName() {
        return modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionImageString() {
        return descriptionImageString;
    }

    public void setDescriptionImageString(String descriptionImageString) {
        this.descriptionImageString = descriptionImageString;
    }

    public String getPagecontent() {
        return pagecontent;
    }

    public void setPagecontent(String pagecontent) {
        this.pagecontent = pagecontent;
    }

    public String getPagecontentImageString() {
        return pagecontentImageString;
    }

    public void setPagecontentImageString(String pagecontentImageString) {
        this.pagecontentImageString = pagecontentImageString;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPageDescriptionImageSize() {
        return pageDescriptionImageSize;
    }

    public void setPageDescriptionImageSize(String pageDescriptionImageSize) {
        this.pageDescriptionImageSize = pageDescriptionImageSize;
    }

    public String getPagecontentImageSize() {
        return pagecontentImageSize;
    }

    public void setPagecontentImageSize(String pagecontentImageSize) {
        this.pagecontentImageSize = pagecontentImageSize;
    }
}
