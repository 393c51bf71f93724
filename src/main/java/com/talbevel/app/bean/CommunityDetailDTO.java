/*
 * Describes one community as Gson maps it from JSON: names, summary, organization, category,
 * image, fee data, featured teacher, dates, enrollment, interest and a nested
 * CommunityActivitiesDTO of counts. Apart from plain accessors, it builds a display label in
 * getSubscribedText from the is_enrolled flag. The label text comes from string resources through
 * the Context returned by ApplicationUtil. The constructor fills only a few fields; the rest stay
 * at their defaults until they are set or parsed.
 */
package com.talbevel.app.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;

public class CommunityDetailDTO {

    @SerializedName("courseid")
    private int courseid;

    @SerializedName("fullname")
    private String fullname;

    @SerializedName("shortname")
    private String shortname;

    @SerializedName("visible")
    private String visible;

    @SerializedName("summary")
    private String summary;

    @SerializedName("organization_name")
    private String organization_name;

    @SerializedName("category_name")
    private String category_name;

    @SerializedName("category_id")
    private String category_id;

    @SerializedName("course_image")
    private String course_image;

    @SerializedName("course_currency")
    private String course_currency;

    @SerializedName("course_fee")
    private String course_fee;


    @SerializedName("featured_teacher_id")
    private String featured_teacher_id;


    @SerializedName("featured_teacher_name")
    private String featured_teacher_name;

    @SerializedName("recommended_duration")
    private String recommended_duration;

    @SerializedName("community_type")
    private String community_type;

    @SerializedName("isCertified")
    private String isCertified;

    @SerializedName("feetype")
    private String feetype;

    /**
     * These accessors read and write the same is_enrolled field that getSubscribedText tests, so
     * setting it changes the label on the next call.
     */
    public int getIs_enrolled() {
        return is_enrolled;
    }

    public void setIs_enrolled(int is_enrolled) {
        this.is_enrolled = is_enrolled;
    }

    /**
     * An int, not a boolean. getSubscribedText treats only 1 as enrolled, so 0, 2 or a missing key
     * (read as 0) all show as not joined.
     */
    @SerializedName("is_enrolled")
    private int is_enrolled;

    /**
     * is_paid, visible and isCertified are strings, so any check of their values is a text
     * comparison made by callers; nothing here turns them into flags.
     */
    @SerializedName("is_paid")
    private String is_paid;

    /**
     * startdate and enddate are ints read straight from the JSON; no conversion is applied here.
     */
    @SerializedName("startdate")
    private int startdate;

    @SerializedName("enddate")
    private int enddate;

    /**
     * Null when the JSON has no "activities" object, so read its counts only after a null check.
     */
    @SerializedName("activities")
    private CommunityActivitiesDTO activities;

    @SerializedName("interest")
    private String interest;

    //for view purpose
    private String subscribedText;

    /**
     * Sets only courseid, fullname, summary, shortname, startdate, enddate and interest. Every
     * other field is left null or 0; with is_enrolled at 0, getSubscribedText gives the join
     * label. Since no no-argument constructor exists, Gson creates parsed instances without
     * running this constructor.
     */
    public CommunityDetailDTO(int courseid, String fullname, String summary, String shortname, int startdate, int enddate, String interest) {
        this.courseid = courseid;
        this.fullname = fullname;
        this.summary = summary;
        this.shortname = shortname;
        this.startdate = startdate;
        this.enddate = enddate;
        this.interest = interest;

    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCourse_image() {
        return course_image;
    }

    public void setCourse_image(String course_image) {
        this.course_image = course_image;
    }

    public String getCourse_currency() {
        return course_currency;
    }

    public void setCourse_currency(String course_currency) {
        this.course_currency = course_currency;
    }

    public String getCourse_fee() {
        return course_fee;
    }

    public void setCourse_fee(String course_fee) {
        this.course_fee = course_fee;
    }

    public String getFeatured_teacher_id() {
        return featured_teacher_id;
    }

    public void setFeatured_teacher_id(String featured_teacher_id) {
        this.featured_teacher_id = featured_teacher_id;
    }

    public String getFeatured_teacher_name() {
        return featured_teacher_name;
    }

    public void setFeatured_teacher_name(String featured_teacher_name) {
        this.featured_teacher_name = featured_teacher_name;
    }

    public String getRecommended_duration() {
        return recommended_duration;
    }

    public void setRecommended_duration(String recommended_duration) {
        this.recommended_duration = recommended_duration;
    }

    public String getCommunity_type() {
        return community_type;
    }

    public void setCommunity_type(String community_type) {
        this.community_type = community_type;
    }

    public String getIsCertified() {
        return isCertified;
    }

    public void setIsCertified(String isCertified) {
        this.isCertified = isCertified;
    }

    public String getFeetype() {
        return feetype;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    public int getStartdate() {
        return startdate;
    }

    public void setStartdate(int startdate) {
        this.startdate = startdate;
    }

    public int getEnddate() {
        return enddate;
    }

    public void setEnddate(int enddate) {
        this.enddate = enddate;
    }

    public CommunityActivitiesDTO getActivities() {
        return activities;
    }

    public void setActivities(CommunityActivitiesDTO activities) {
        this.activities = activities;
    }


    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    /**
     * Rebuilds the label on every call from is_enrolled and overwrites subscribedText, so a value
     * passed to setSubscribedText is never returned here. Example: is_enrolled 1 gives the
     * comm_joined string and is_enrolled 0 gives comm_join. getString is called on the Context
     * directly, so ApplicationUtil must already hold one.
     */
    public String getSubscribedText() {
        Context applicatioContext = ApplicationUtil.getApplicatioContext();
        if (is_enrolled == 1) {
            subscribedText = applicatioContext.getString(R.string.comm_joined);
        } else {
            subscribedText = applicatioContext.getString(R.string.comm_join);
        }
        return subscribedText;
    }

    /**
     * The stored value is replaced the next time getSubscribedText runs.
     */
    public void setSubscribedText(String subscribedText) {
        this.subscribedText = subscribedText;
    }
}
