/*
 * Describes one professional course as Gson maps it from JSON, including pricing, category,
 * teacher, organization, certification and enrolment values. Almost every value is a String,
 * including ids and the fee, while visible and isCertified are ints and isOrganization is a
 * boolean. toString turns the object back into JSON through Gson, so logging an instance prints
 * its mapped keys and values.
 */
package com.talbevel.app.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A top-level class with no declared constructor, so Gson can use the implicit no-argument
 * constructor, and field initialisers run before the JSON values are applied.
 */
public class ProfessionalCourseDTO implements Serializable {

    @SerializedName("courseid")
    String courseid;
    @SerializedName("course_image")
    String course_image;
    @SerializedName("fullname")
    String fullname;
    @SerializedName("summary")
    String summary;
    @SerializedName("category_id")
    String category_id;
    @SerializedName("category_name")
    String category_name;
    /**
     * Held as a String, so sorting or comparing fees as text gives wrong orders: "1000" compares
     * before "200". Parse it first.
     */
    @SerializedName("course_fee")
    String course_fee;
    @SerializedName("featured_teacher_name")
    String featured_teacher_name;
    @SerializedName("featured_teacher_id")
    String featured_teacher_id;
    @SerializedName("course_currency")
    String course_currency;
    /**
     * A String here, while ProCourseDetailDTO.ProCourseDetail keeps recommended_duration as a
     * long.
     */
    @SerializedName("recommended_duration")
    String recommended_duration;
    @SerializedName("professional_course_type")
    String professional_course_type;
    @SerializedName("organization_name")
    String organization_name;
    @SerializedName("shortname")
    String shortname;
    /**
     * visible and isCertified are ints and read 0 when their keys are absent.
     */
    @SerializedName("visible")
    int visible;
    @SerializedName("isCertified")
    int isCertified;

    @SerializedName("feetype")
    private String feetype;

    /**
     * Follows the JavaBean boolean style, so the property name is "organization" while the JSON
     * key stays "isOrganization".
     */
    public boolean isOrganization() {
        return isOrganization;
    }

    public void setOrganization(boolean organization) {
        isOrganization = organization;
    }

    /**
     * Defaults to false, and that value stays when the JSON has no isOrganization key, because the
     * no-argument constructor runs first.
     */
    @SerializedName("isOrganization")
    private boolean isOrganization = false;

    /**
     * is_enrolled and is_paid are Strings, not booleans, so any check on them compares text rather
     * than true or false.
     */
    @SerializedName("is_enrolled")
    private String is_enrolled;

    @SerializedName("is_paid")
    private String is_paid;

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCourse_fee() {
        return course_fee;
    }

    public void setCourse_fee(String course_fee) {
        this.course_fee = course_fee;
    }

    public String getCourse_currency() {
        return course_currency;
    }

    public void setCourse_currency(String course_currency) {
        this.course_currency = course_currency;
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

    public String getProfessional_course_type() {
        return professional_course_type;
    }

    public void setProfessional_course_type(String professional_course_type) {
        this.professional_course_type = professional_course_type;
    }

    public int getIsCertified() {
        return isCertified;
    }

    public void setIsCertified(int isCertified) {
        this.isCertified = isCertified;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getFeetype() {
        return feetype;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public String getIs_enrolled() {
        return is_enrolled;
    }

    public void setIs_enrolled(String is_enrolled) {
        this.is_enrolled = is_enrolled;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }
}
