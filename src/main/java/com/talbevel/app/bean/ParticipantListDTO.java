/*
 * Holds one participant's profile, plus display fields for the last message. Gson fills only by
 * key: annotated fields from the key in their annotation, and others only if a key matches the
 * Java name exactly. Setters store what they are given, so the same object can be built field by
 * field from local rows. fullmessage is transient and is skipped by Gson in both directions.
 * adminFlag is primitive and reads false until set.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * One participant: read by Gson from the participant list answer (under "data" of
 * ParticipantListArrayDTO), or built from the local participant and user tables with the last
 * message exchanged.
 */
public class ParticipantListDTO {

	/**
	 * The JSON key "id" lands in participantId; the annotation, not the field name, decides which
	 * key is read.
	 */
	@SerializedName("id")
	private String participantId;
	@SerializedName("firstname")
	private String firstName;
	@SerializedName("lastname")
	private String lastName;
	@SerializedName("email")
	private String email;
	@SerializedName("phone1")
	private String phone1;
	@SerializedName("phone2")
	private String phone2;
	@SerializedName("city")
	private String city;
	@SerializedName("country")
	private String country;
	@SerializedName("courseid")
	private String courseId;
	@SerializedName("role")
	private String role;
	/**
	 * groups has a getter but no setter, so its value comes only from the "groups" key.
	 */
	@SerializedName("groups")
	private String groups;
	/**
	 * From here down, fields carry no annotation, so Gson fills one only when a JSON key equals
	 * its exact Java name. A key spelled differently, such as "home_latitude", would be ignored.
	 */
	private String address;
	private String designation;
	private String organisation;
	private String interest;
	private String userDetail;
	private String facebookUrl;
	private String twitterUrl;
	private String linkedinUrl;
	/**
	 * imageArr is one String, not an array; any list it holds must be split or parsed by the
	 * caller.
	 */
	private String imageArr;
	private String photoURL;
	/**
	 * The home coordinates are stored as strings as given; nothing here checks or parses them.
	 */
	private String homeLattitude;
	private String homeLongitude;
	private String kidsDetailString;
	private String userType;
	private String modName;
	/**
	 * msgCount is a String, so counts must be parsed before arithmetic or sorting; as text, "10"
	 * sorts before "9".
	 */
	private String msgCount;
	private String msgtype;
	private String msgtimecreated;
	private String msgis_sync;
	private String msguseridfrom;
	/**
	 * Built on the device for display only; transient so Gson neither reads nor writes it.
	 */
	private transient SpannableStringBuilder fullmessage;
	/**
	 * When no "adminFlag" key is present, or the setter is never called, this stays false.
	 */
	private boolean adminFlag;

	public String getParticipantId() {
		return participantId;
	}

	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getGroups() {
		return groups;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getOrganisation() {
		return organisation;
	}

	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	public String getInterest() {
		return interest;
	}

	public String getUserDetail() {
		return userDetail;
	}

	public void setUserDetail(String userDetail) {
		this.userDetail = userDetail;
	}

	public String getFacebookUrl() {
		return facebookUrl;
	}

	public void setFacebookUrl(String facebookUrl) {
		this.facebookUrl = facebookUrl;
	}

	public String getTwitterUrl() {
		return twitterUrl;
	}

	public void setTwitterUrl(String twitterUrl) {
		this.twitterUrl = twitterUrl;
	}

	public String getLinkedinUrl() {
		return linkedinUrl;
	}

	public void setLinkedinUrl(String linkedinUrl) {
		this.linkedinUrl = linkedinUrl;
	}

	public String getImageArr() {
		return imageArr;
	}

	public void setImageArr(String imageArr) {
		this.imageArr = imageArr;
	}

	public String getPhotoURL() {
		return photoURL;
	}

	public void setPhotoURL(String photoURL) {
		this.photoURL = photoURL;
	}

	public void setHomeLattitude(String homeLattitude) {
		this.homeLattitude = homeLattitude;
	}

	public void setHomeLongitude(String homeLongitude) {
		this.homeLongitude = homeLongitude;
	}

	public String getKidsDetailString() {
		return kidsDetailString;
	}

	public void setKidsDetailString(String kidsDetailString) {
		this.kidsDetailString = kidsDetailString;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getModName() {
		return modName;
	}

	public void setModName(String modName) {
		this.modName = modName;
	}

	public String getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public void setMsgtimecreated(String msgtimecreated) {
		this.msgtimecreated = msgtimecreated;
	}

	public void setMsgis_sync(String msgis_sync) {
		this.msgis_sync = msgis_sync;
	}

	public void setMsguseridfrom(String msguseridfrom) {
		this.msguseridfrom = msguseridfrom;
	}

	public void setFullmessage(SpannableStringBuilder fullmessage) {
		this.fullmessage = fullmessage;
	}

	public boolean isAdminFlag() {
		return adminFlag;
	}

	public void setAdminFlag(boolean adminFlag) {
		this.adminFlag = adminFlag;
	}
}
