/*
 * Holds one university's settings as Gson fills them from JSON, with each @SerializedName giving
 * the JSON key for its field. Most values are plain strings, the colours and logo URLs are nested
 * objects, and labels and menus are attached as separate objects. The class does no checks and no
 * conversion: every getter returns exactly what was parsed or last set, and any field missing from
 * the JSON stays null, or 0 for the timestamp.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * <h1>UniversityDTO</h1> This class holds all university related data.
 * @see {@link com.talbevel.app.bean.MenuDTO}
 * @see {@link com.talbevel.app.bean.CentralUniversityColor}
 * @see {@link com.talbevel.app.bean.CentralUniversityLogoURL}
 * @see {@link com.talbevel.app.bean.LabelDTO}
 * 
 * */
public class UniversityDTO {

	/**
	 * The id is kept as a String, so numeric and textual ids from the JSON are both accepted as
	 * given.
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
	@SerializedName("university_widget_logo")
	private String uni_widget;
	@SerializedName("mod_submission_type")
	private String mod_submission_type;
	/**
	 * Read into an int: Gson fails the parse if the JSON value is not a number that fits in an
	 * int.
	 */
	@SerializedName("timestamp")
	private int modified_time;
	/**
	 * Nested JSON object under "university_color", parsed by Gson into its own
	 * CentralUniversityColor instance.
	 */
	@SerializedName("university_color")
	private CentralUniversityColor universityColors;
	private LabelDTO labelData;
	private MenuDTO menus;
	/**
	 * Nested object under "university_logo_url", kept as its own CentralUniversityLogoURL rather
	 * than a plain URL string.
	 */
	@SerializedName("university_logo_url")
	private CentralUniversityLogoURL universitylogourl;
	
	
	public CentralUniversityLogoURL getUniversitylogourl() {
		return universitylogourl;
	}
	
	public void setUniversitylogourl(CentralUniversityLogoURL universitylogourl) {
		this.universitylogourl = universitylogourl;
	}
	
	
	public CentralUniversityColor getUniversityColors() {
		return universityColors;
	}
	public void setUniversityColors(CentralUniversityColor universityColors) {
		this.universityColors = universityColors;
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
	public void setUniversityShortname(String universityChortname) {
		this.universityShortname = universityChortname;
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
	
	public String getUni_widget() {
		return uni_widget;
	}

	public void setUni_widget(String uni_widget) {
		this.uni_widget = uni_widget;
	}
	
	public String getMod_submission_type() {
		return mod_submission_type;
	}

	public void setMod_submission_type(String mod_submission_type) {
		this.mod_submission_type = mod_submission_type;
	}
	
	public int getModified_time() {
		return modified_time;
	}

	public void setModified_time(int modified_time) {
		this.modified_time = modified_time;
	}
	
	public LabelDTO getLabelData() {
		return labelData;
	}
	public void setLabelData(LabelDTO labelData) {
		this.labelData = labelData;
	}
	public MenuDTO getMenus() {
		return menus;
	}
	public void setMenus(MenuDTO menus) {
		this.menus = menus;
	}
	
	
}
