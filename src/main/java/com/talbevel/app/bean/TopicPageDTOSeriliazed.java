/*
 * Holds one page item as read with Gson, every field bound by @SerializedName to a JSON key
 * spelled exactly as the field. Besides the page's name, description and content, the last two
 * each paired with an image string and an image size, it carries course, topic, server and module
 * ids, visibility, sequence and modification time. All values are Strings and any missing key
 * leaves its field null; accessors only copy values in and out.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class TopicPageDTOSeriliazed {

    /**
     * The blank line after each annotation does not detach it: Java applies an annotation to the
     * next declaration, so this one still binds the field below it.
     */
    @SerializedName("cmid")

    private String cmid;

    @SerializedName("name")

    private String name;

    @SerializedName("description")

    private String description;

    @SerializedName("descriptionImageString")

    private String descriptionImageString;

    /**
     * This key starts with a capital P and Gson matches keys by exact spelling, so a key in any
     * other case leaves the field null.
     */
    @SerializedName("PageDescriptionImageSize")

    private String PageDescriptionImageSize;

    /**
     * The page body comes from key content; its image string and image size are held in the two
     * fields that follow.
     */
    @SerializedName("content")

    private String content;

    @SerializedName("contentImageString")

    private String contentImageString;

    /**
     * Same exact-case rule as PageDescriptionImageSize, with its own casing inside the key:
     * Pagecontent, not PageContent.
     */
    @SerializedName("PagecontentImageSize")

    private String PagecontentImageSize;

    /**
     * Lower-case courseid, unlike the courseId spelling used by the topic classes.
     */
    @SerializedName("courseid")

    private String courseid;

    @SerializedName("visible")

    private String visible;
    @SerializedName("topicname")

    private String topicname;
    @SerializedName("timemodified")

    private String timemodified;
    @SerializedName("sequence")

    private String sequence;
    @SerializedName("serverid")

    private String serverid;

    @SerializedName("modname")

    private String modname;

    @SerializedName("topicid")
    private String topicid;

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

    public String getModname() {
        return modname;
    }

    public void setModname(String modname) {
        this.modname = modname;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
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

    public String getPageDescriptionImageSize() {
        return PageDescriptionImageSize;
    }

    public void setPageDescriptionImageSize(String pageDescriptionImageSize) {
        PageDescriptionImageSize = pageDescriptionImageSize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentImageString() {
        return contentImageString;
    }

    public void setContentImageString(String contentImageString) {
        this.contentImageString = contentImageString;
    }

    public String getPagecontentImageSize() {
        return PagecontentImageSize;
    }

    public void setPagecontentImageSize(String pagecontentImageSize) {
        PagecontentImageSize = pagecontentImageSize;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }
}
