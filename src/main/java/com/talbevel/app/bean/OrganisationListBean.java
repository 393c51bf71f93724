/*
 * Maps one organisation record from JSON through Gson, pairing each snake_case key with a
 * camelCase field; for example, "organization_name" fills organizationName. Every value is held as
 * a String with no parsing or checks. The class is Serializable, so it can travel whole inside
 * OrganisationCategoryDTO or OrganisationListDto.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrganisationListBean implements Serializable {
    /**
     * Identifiers are Strings. Gson also accepts a JSON number for a String field and stores its
     * text, so an id sent as 42 arrives as "42".
     */
    @SerializedName("organization_id")
    private String organizationId;
    @SerializedName("org_admin")
    private String orgAdmin;
    /**
     * userid is read from a different key than org_admin; both are copied verbatim, and nothing
     * here links them.
     */
    @SerializedName("userid")
    private String userid;
    @SerializedName("organization_name")
    private String organizationName;
    @SerializedName("organization_path")
    private String organizationPath;
    @SerializedName("organization_language")
    private String organizationLanguage;
    @SerializedName("organization_email")
    private String organizationEmail;
    @SerializedName("organization_contact")
    private String organizationContact;
    /**
     * Summary and attachment are copied as given, with no length limit or format check applied
     * here.
     */
    @SerializedName("summary")
    private String summary;
    @SerializedName("attachment")
    private String attachment;
    @SerializedName("organization_shortcode")
    private String organizationShortcode;
    /**
     * Publish state is kept as raw text, so callers compare it as a string rather than as a number
     * or boolean.
     */
    @SerializedName("publishstate")
    private String publishstate;
    /**
     * Both timestamps stay unparsed strings. Any date handling, and any failure on a malformed
     * value, happens in the code that reads them.
     */
    @SerializedName("lastmodified")
    private String lastmodified;
    @SerializedName("created")
    private String created;
    /**
     * Declared last, although its getter and setter come first. Position in the class has no
     * effect on the Gson mapping, which goes by the annotation name.
     */
    @SerializedName("imagepath")
    private String imagepath;


    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrgAdmin() {
        return orgAdmin;
    }

    public void setOrgAdmin(String orgAdmin) {
        this.orgAdmin = orgAdmin;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationShortcode() {
        return organizationShortcode;
    }

    public void setOrganizationShortcode(String organizationShortcode) {
        this.organizationShortcode = organizationShortcode;
    }

    public String getOrganizationPath() {
        return organizationPath;
    }

    public void setOrganizationPath(String organizationPath) {
        this.organizationPath = organizationPath;
    }

    public String getOrganizationContact() {
        return organizationContact;
    }

    public void setOrganizationContact(String organizationContact) {
        this.organizationContact = organizationContact;
    }

    public String getOrganizationEmail() {
        return organizationEmail;
    }

    public void setOrganizationEmail(String organizationEmail) {
        this.organizationEmail = organizationEmail;
    }

    public String getOrganizationLanguage() {
        return organizationLanguage;
    }

    public void setOrganizationLanguage(String organizationLanguage) {
        this.organizationLanguage = organizationLanguage;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getPublishstate() {
        return publishstate;
    }

    public void setPublishstate(String publishstate) {
        this.publishstate = publishstate;
    }

    public String getLastmodified() {
        return lastmodified;
    }

    public void setLastmodified(String lastmodified) {
        this.lastmodified = lastmodified;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
