/*
 * Maps organiser details from JSON through Gson: a name, a description, a logo, an id, three
 * social profile strings and one nested contact object. Values are copied with no checks, and each
 * field stays null when its key is absent.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class OrganizerDTO {
    /**
     * The three social fields are plain strings copied as sent; nothing here checks that they hold
     * a complete link.
     */
    @SerializedName("facebook")
    private String facebook;
    @SerializedName("linkedin")
    private String linkedin;
    @SerializedName("twitter")
    private String twitter;
    @SerializedName("id")
    private String id;
    @SerializedName("logo")
    private String logo;
    @SerializedName("org_description")
    private String org_description;
    @SerializedName("org_name")
    private String org_name;

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gson builds a single ContactDTO from the "org_contact" JSON value, so that key must hold an
     * object, and the field stays null when the key is missing. Its place in the middle of the
     * class does not change the mapping.
     */
    @SerializedName("org_contact")
    private ContactDTO contactDTOList=null;

    public ContactDTO getContactDTOList() {
        return contactDTOList;
    }

    public void setContactDTOList(ContactDTO contactDTOList) {
        this.contactDTOList = contactDTOList;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOrg_description() {
        return org_description;
    }

    public void setOrg_description(String org_description) {
        this.org_description = org_description;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }
}
