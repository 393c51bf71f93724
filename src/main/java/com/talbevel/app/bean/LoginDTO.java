/*
 * A plain holder with no Gson annotations: fields are filled through setters and read through
 * getters. One object can therefore gather values from several answers and screens over time, and
 * any field not yet set reads as null, 0 or false. Most fields are strings, including ids, flags
 * and versions, so checks on them compare text. timeStamp and currentBalance are long, three
 * configuration values are int, userUpdated is the one boolean, and memberList holds the
 * associated members.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

/**
 * The logged-in user: what the login, token and site info answers tell (filled by JSONFactory),
 * what the login screens type in, and the device values the sending services put into every
 * request (token, device token, time stamp).
 */
public class LoginDTO {

	/**
	 * id and userid are separate strings and nothing here keeps them equal, so code must read the
	 * one its answer actually filled.
	 */
	private String id;
	private String userid;
	private String uname;
	/**
	 * Holds the value passed to setPassword as given; nothing here transforms it.
	 */
	private String password;
	private String fname;
	private String lname;
	private String email;
	/**
	 * phone1 and phone2 are independent strings; setting one does not touch the other.
	 */
	private String phone1;
	private String phone2;
	private String city;
	private String country;
	/**
	 * role and groups stay single strings as sent; nothing here splits them into lists.
	 */
	private String role;
	private String groups;
	private String enrollmentNumber;
	private String imageURL;
	/**
	 * token and localDeviceToken are separate values and each stays until its own setter replaces
	 * it.
	 */
	private String token;
	private String localDeviceToken;
	/**
	 * A long that is 0 until setTimeStamp is called.
	 */
	private long timeStamp;
	/**
	 * gcmToken, deviceId and deviceid2 are three independent strings with separate setters.
	 */
	private String gcmToken;
	private String deviceId;
	private String deviceid2;
	/**
	 * deviceSafeFlag and devicePreaparedStatus are strings, not booleans. The spelling
	 * devicePreaparedStatus carries over to both of its accessors.
	 */
	private String deviceSafeFlag;
	private String devicePreaparedStatus;
	/**
	 * securityMobileNo and securityPasswd hold whatever their setters were given, unchecked.
	 */
	private String securityMobileNo;
	private String securityPasswd;
	/**
	 * status holds the answer's status as text, so success checks compare strings.
	 */
	private String status;
	private String message;
	/**
	 * serviceResponseMsg is kept apart from message and has its own getter and setter.
	 */
	private String serviceResponseMsg;
	/**
	 * The only boolean field; it is false until setUserUpdated(true) is called.
	 */
	private boolean userUpdated;
	/**
	 * Versions are strings, so comparing them as text misorders them: "1.10" sorts before "1.9".
	 * Numeric parts must be parsed to decide which version is newer.
	 */
	private String apkAvailableVersion;
	private String apkURL;
	private String available_build_name;
	/**
	 * licenseStatus, multipleLogin and analytic are flags kept as strings, so checks compare text.
	 */
	private String licenseStatus;
	private String multipleLogin;
	private String analytic;
	/**
	 * currency is a separate string, so currentBalance by itself carries no unit.
	 */
	private String currency;
	/**
	 * A long that is 0 until setCurrentBalance is called, so a missing balance and a zero balance
	 * look the same.
	 */
	private long currentBalance;
	/**
	 * One string, not a list; splitting it is up to the caller.
	 */
	private String enrolledCourses;
	/**
	 * These three ints are 0 until set, so an unset value looks the same as a real 0.
	 */
	private int liveClassConfig;
	private int studentAttendanceTime;
	private int profileupdateapproval;
	/**
	 * Null until setMemberList is called. The setter keeps the caller's list object itself, so
	 * later changes to that list show through here.
	 */
	private ArrayList<MemberAssociatedDTO> memberList;
	private String universityName;
	private String headerLogoURL;
	/**
	 * Stored next to headerLogoURL; nothing here checks a downloaded logo against it.
	 */
	private String headerLogoChecksum;
	/**
	 * The central server fields are plain strings filled independently by their setters.
	 */
	private String centralServerLoginType;
	private String centralServerUrl;
	private String userCentralServerMatch;
	/**
	 * The organization id, role and url are independent strings with no cross-check.
	 */
	private String organizationId;
	private String organizationRole;
	private String organizationUrl;
	/**
	 * One string holding the checksum details as given to its setter.
	 */
	private String checksumDetails;
	private String pageNoBlock;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getLname() {
		return lname;
	}

	public void setLname(String lname) {
		this.lname = lname;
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

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getGroups() {
		return groups;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}

	public String getEnrollmentNumber() {
		return enrollmentNumber;
	}

	public void setEnrollmentNumber(String enrollmentNumber) {
		this.enrollmentNumber = enrollmentNumber;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLocalDeviceToken() {
		return localDeviceToken;
	}

	public void setLocalDeviceToken(String localDeviceToken) {
		this.localDeviceToken = localDeviceToken;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getGcmToken() {
		return gcmToken;
	}

	public void setGcmToken(String gcmToken) {
		this.gcmToken = gcmToken;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceid2() {
		return deviceid2;
	}

	public void setDeviceid2(String deviceid2) {
		this.deviceid2 = deviceid2;
	}

	public String getDeviceSafeFlag() {
		return deviceSafeFlag;
	}

	public void setDeviceSafeFlag(String deviceSafeFlag) {
		this.deviceSafeFlag = deviceSafeFlag;
	}

	public String getDevicePreaparedStatus() {
		return devicePreaparedStatus;
	}

	public void setDevicePreaparedStatus(String devicePreaparedStatus) {
		this.devicePreaparedStatus = devicePreaparedStatus;
	}

	public String getSecurityMobileNo() {
		return securityMobileNo;
	}

	public void setSecurityMobileNo(String securityMobileNo) {
		this.securityMobileNo = securityMobileNo;
	}

	public String getSecurityPasswd() {
		return securityPasswd;
	}

	public void setSecurityPasswd(String securityPasswd) {
		this.securityPasswd = securityPasswd;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getServiceResponseMsg() {
		return serviceResponseMsg;
	}

	public void setServiceResponseMsg(String serviceResponseMsg) {
		this.serviceResponseMsg = serviceResponseMsg;
	}

	public boolean isUserUpdated() {
		return userUpdated;
	}

	public void setUserUpdated(boolean userUpdated) {
		this.userUpdated = userUpdated;
	}

	public String getApkAvailableVersion() {
		return apkAvailableVersion;
	}

	public void setApkAvailableVersion(String apkAvailableVersion) {
		this.apkAvailableVersion = apkAvailableVersion;
	}

	public String getApkURL() {
		return apkURL;
	}

	public void setApkURL(String apkURL) {
		this.apkURL = apkURL;
	}

	public String getAvailable_build_name() {
		return available_build_name;
	}

	public void setAvailable_build_name(String available_build_name) {
		this.available_build_name = available_build_name;
	}

	public String getLicenseStatus() {
		return licenseStatus;
	}

	public void setLicenseStatus(String licenseStatus) {
		this.licenseStatus = licenseStatus;
	}

	public String getMultipleLogin() {
		return multipleLogin;
	}

	public void setMultipleLogin(String multipleLogin) {
		this.multipleLogin = multipleLogin;
	}

	public String getAnalytic() {
		return analytic;
	}

	public void setAnalytic(String analytic) {
		this.analytic = analytic;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public long getCurrentBalance() {
		return currentBalance;
	}

	public void setCurrentBalance(long currentBalance) {
		this.currentBalance = currentBalance;
	}

	public String getEnrolledCourses() {
		return enrolledCourses;
	}

	public void setEnrolledCourses(String enrolledCourses) {
		this.enrolledCourses = enrolledCourses;
	}

	public int getLiveClassConfig() {
		return liveClassConfig;
	}

	public void setLiveClassConfig(int liveClassConfig) {
		this.liveClassConfig = liveClassConfig;
	}

	public int getStudentAttendanceTime() {
		return studentAttendanceTime;
	}

	public void setStudentAttendanceTime(int studentAttendanceTime) {
		this.studentAttendanceTime = studentAttendanceTime;
	}

	public int getProfileupdateapproval() {
		return profileupdateapproval;
	}

	public void setProfileupdateapproval(int profileupdateapproval) {
		this.profileupdateapproval = profileupdateapproval;
	}

	public ArrayList<MemberAssociatedDTO> getMemberList() {
		return memberList;
	}

	public void setMemberList(ArrayList<MemberAssociatedDTO> memberList) {
		this.memberList = memberList;
	}

	public String getUniversityName() {
		return universityName;
	}

	public void setUniversityName(String universityName) {
		this.universityName = universityName;
	}

	public String getHeaderLogoURL() {
		return headerLogoURL;
	}

	public void setHeaderLogoURL(String headerLogoURL) {
		this.headerLogoURL = headerLogoURL;
	}

	public String getHeaderLogoChecksum() {
		return headerLogoChecksum;
	}

	public void setHeaderLogoChecksum(String headerLogoChecksum) {
		this.headerLogoChecksum = headerLogoChecksum;
	}

	public String getCentralServerLoginType() {
		return centralServerLoginType;
	}

	public void setCentralServerLoginType(String centralServerLoginType) {
		this.centralServerLoginType = centralServerLoginType;
	}

	public String getCentralServerUrl() {
		return centralServerUrl;
	}

	public void setCentralServerUrl(String centralServerUrl) {
		this.centralServerUrl = centralServerUrl;
	}

	public String getUserCentralServerMatch() {
		return userCentralServerMatch;
	}

	public void setUserCentralServerMatch(String userCentralServerMatch) {
		this.userCentralServerMatch = userCentralServerMatch;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getOrganizationRole() {
		return organizationRole;
	}

	public void setOrganizationRole(String organizationRole) {
		this.organizationRole = organizationRole;
	}

	public String getOrganizationUrl() {
		return organizationUrl;
	}

	public void setOrganizationUrl(String organizationUrl) {
		this.organizationUrl = organizationUrl;
	}

	public String getChecksumDetails() {
		return checksumDetails;
	}

	public void setChecksumDetails(String checksumDetails) {
		this.checksumDetails = checksumDetails;
	}

	public String getPageNoBlock() {
		return pageNoBlock;
	}
}
