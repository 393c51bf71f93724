/*
 * Gson holder for the central user and university record: annotated fields come from their JSON
 * keys, several of them nested objects (labels, colors, logo URL, menus). Unannotated fields such
 * as checkUser, stringJson, whichField, uni_main_color and header_color are set by callers through
 * setters, or by Gson only when the JSON has a key with the same name. Getters and setters only
 * read and write fields; nothing here validates or derives a value. Absent keys leave Strings and
 * objects null, ints 0 and the boolean false.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * This class is central user dto
 * <p> Which contains a fields of user and University related values</p>
 */
public class CentralUserDTO {

    //This key is used as single user fetched from records and save into DB
    private String checkUser;

    /**
     * Only for converting object class to String
     */
    private String stringJson;

    private int status;

    /**
     * Read from a key literally named message under default naming; null when absent.
     */
    private String message;

    /**
     * The JSON key id lands here as universityId, so code reading the raw JSON must look for id,
     * not universityId.
     */
    @SerializedName("id")
    private String universityId;

    @SerializedName("university_shortname")
    private String universityShortname;

    @SerializedName("university_fullname")
    private String universityFullname;

    @SerializedName("university_baseurl")
    private String universityBaseurl;

    @SerializedName("university_supportemail")
    private String universitySupportEmail;

    @SerializedName("university_phone")
    private String universityPhone;

    @SerializedName("username")
    private String username;

    @SerializedName("email")
    private String email;

    /*Here Wi'll fetched the LABELS value from API Call*/
    @SerializedName("labels")
    private LabelDTO labelData;

    /**
     * The key must match is_conference_availble exactly; a missing key leaves false.
     */
    @SerializedName("is_conference_availble")
    private boolean isConferenceAvailble;

    /**
     * The university_widget_logo value is kept in uni_widget and read through getUni_widget.
     */
    @SerializedName("university_widget_logo")
    private String uni_widget;

    @SerializedName("enrollmentnumber")
    private String enrollmentnumber;

    /**
     * timestamp is parsed into a Java int, so a value outside the int range or with a fraction
     * makes Gson's parse fail; absent, it stays 0.
     */
    @SerializedName("timestamp")
    private int modified_time;

    /*Here Wi'll fetched the terms and condition page value from API Call*/
    @SerializedName("terms_condition_page")
    private int terms_condition_page;

    /**
     * This and the other *_page keys are ints stored as received; nothing here maps them to
     * booleans, so callers decide what each number means.
     */
    @SerializedName("profile_edit_page")
    private int profile_edit_page;

    /**
     * uni_main_color and header_color carry no annotation and are matched only by their own names,
     * so university_color_xml never fills them.
     */
    private String uni_main_color;

    private String header_color;

    @SerializedName("sponsor_page")
    private int sponsor_page;

    @SerializedName("welcome_page")
    private int welcome_page;

    /**
     * Gson parses this key into a CentralUniversityColor object, whose fields come from the keys
     * university_colors, alertnate_login and attend_time inside this value.
     */
    @SerializedName("university_color_xml")

    private CentralUniversityColor universityColors;

    /**
     * It is use for the assign key which filed should be update,in when update save password and disabled
     * password
     */
    private String whichField;

    /**
     * Nested logo object; null when university_logo_url is absent, so callers of
     * getUniversitylogourl must check before reading its logos.
     */
    @SerializedName("university_logo_url")
    private CentralUniversityLogoURL universitylogourl;
    @SerializedName("social_page")
    private int social_page;

    public CentralUniversityLogoURL getUniversitylogourl() {
        return universitylogourl;
    }

    /**
     * Parsed into a single MenuDTO rather than a list.
     */
    @SerializedName("menus")
    private MenuDTO menus;

    public void setUniversitylogourl(CentralUniversityLogoURL universitylogourl) {
        this.universitylogourl = universitylogourl;
    }

    /**
     * Submission type is kept as the raw string from mod_submission_type; no values are checked
     * here.
     */
    @SerializedName("mod_submission_type")
    private String mod_submission_type;

    public CentralUniversityColor getUniversityColors() {
        return universityColors;
    }

    public void setUniversityColors(CentralUniversityColor universityColors) {
        this.universityColors = universityColors;
    }

    public String getWhichField() {
        return whichField;
    }

    public void setWhichField(String whichField) {
        this.whichField = whichField;
    }

    public String getCheckUser() {
        return checkUser;
    }

    public void setCheckUser(String checkUser) {
        this.checkUser = checkUser;
    }

    public String getUniversityId() {
        return universityId;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public String getUniversityShortname() {
        return universityShortname;
    }

    public void setUniversityShortname(String universityShortname) {
        this.universityShortname = universityShortname;
    }

    public String getUniversityFullname() {
        return universityFullname;
    }

    public void setUniversityFullname(String universityFullname) {
        this.universityFullname = universityFullname;
    }

    public String getUniversityBaseurl() {
        return universityBaseurl;
    }

    public void setUniversityBaseurl(String universityBaseurl) {
        this.universityBaseurl = universityBaseurl;
    }

    public String getUniversitySupportEmail() {
        return universitySupportEmail;
    }

    public void setUniversitySupportEmail(String universitySupportEmail) {
        this.universitySupportEmail = universitySupportEmail;
    }

    public String getUniversityPhone() {
        return universityPhone;
    }

    public void setUniversityPhone(String universityPhone) {
        this.universityPhone = universityPhone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEnrollmentnumber() {
        return enrollmentnumber;
    }

    public void setEnrollmentnumber(String enrollmentnumber) {
        this.enrollmentnumber = enrollmentnumber;
    }


    /*API response fields*/
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * stringJson is filled only by setStringJson, unless the JSON happens to contain a key named
     * stringJson.
     */
    public String getStringJson() {
        return stringJson;
    }

    public void setStringJson(String stringJson) {
        this.stringJson = stringJson;
    }

    public int getModified_time() {
        return modified_time;
    }

    public void setModified_time(int modified_time) {
        this.modified_time = modified_time;
    }

    public String getHeader_color() {
        return header_color;
    }

    public void setHeader_color(String header_color) {
        this.header_color = header_color;
    }

    public String getUni_main_color() {
        return uni_main_color;
    }

    public void setUni_main_color(String uni_main_color) {
        this.uni_main_color = uni_main_color;
    }

    public String getUni_widget() {
        return uni_widget;
    }

    public void setUni_widget(String uni_widget) {
        this.uni_widget = uni_widget;
    }

    /**
     * Returns null when the response had no labels key.
     */
    public LabelDTO getLabelData() {
        return labelData;
    }

    public void setLabelData(LabelDTO labelData) {
        this.labelData = labelData;
    }

    public boolean isConferenceAvailble() {
        return isConferenceAvailble;
    }

    /**
     * The setter drops the is prefix, pairing with isConferenceAvailble under the bean convention
     * for boolean properties.
     */
    public void setConferenceAvailble(boolean isConferenceAvailble) {
        this.isConferenceAvailble = isConferenceAvailble;
    }

    public int getProfile_edit_page() {
        return profile_edit_page;
    }

    public void setProfile_edit_page(int profile_edit_page) {
        this.profile_edit_page = profile_edit_page;
    }

    public int getTerms_condition_page() {
        return terms_condition_page;
    }

    public void setTerms_condition_page(int terms_condition_page) {
        this.terms_condition_page = terms_condition_page;
    }

    public int getSponsor_page() {
        return sponsor_page;
    }

    public void setSponsor_page(int sponsor_page) {
        this.sponsor_page = sponsor_page;
    }

    public int getWelcome_page() {
        return welcome_page;
    }

    public void setWelcome_page(int welcome_page) {
        this.welcome_page = welcome_page;
    }

    public int getSocial_page() {
        return social_page;
    }

    public void setSocial_page(int social_page) {
        this.social_page = social_page;
    }

    public MenuDTO getMenus() {
        return menus;
    }

    public void setMenus(MenuDTO menus) {
        this.menus = menus;
    }

    public String getMod_submission_type() {
        return mod_submission_type;
    }

    public void setMod_submission_type(String mod_submission_type) {
        this.mod_submission_type = mod_submission_type;
    }
}
