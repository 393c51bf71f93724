/*
 * Holds one course record as Gson reads it from JSON: each annotated field takes the value of the
 * JSON key named in its @SerializedName, while the unannotated fields are filled through their
 * setters. Those unannotated fields are the course id number, enrolled-user count, course data
 * array, completion, grade, enrolment dates, modified time, status, topic id and the two
 * checksums. Every scalar value except organization_id is kept as a String, so numbers, flags and
 * dates arrive unparsed and each caller converts them. The accessors only read and write single
 * fields; nothing here validates a value or ties one field to another.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class CourseListDTOSerialized {
	/**
	 * Gson binds by the key string in the annotation, not by the Java name. A field can be renamed
	 * freely while its annotation stays the same, but editing that string stops the value from
	 * arriving.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("shortname")
	private String shortname;

	@SerializedName("fullname")
	private String fullname;

	@SerializedName("searchkeywords")
	private String searchkeywords;

	/**
	 * Kept as raw text, so whatever flag form the server sends passes through unchanged and
	 * callers must compare or parse it themselves.
	 */
	@SerializedName("certificate_provided")
	private String certificateProvided;

	/**
	 * The duration and its type come from two separate keys and are stored apart, so a caller
	 * reading one usually needs the other beside it.
	 */
	@SerializedName("recommended_duration_type")
	private String courseDurationType;

	@SerializedName("recommended_duration")
	private String courseDuration;

	@SerializedName("whoshouldgoforcourse")
	private String whoshouldgoforcourse;

	@SerializedName("course_main_type")
	private String courseMainTypeId;

	/**
	 * Publication state is stored as sent; no value is checked or mapped to a constant here.
	 */
	@SerializedName("published_status")
	private String published_status;

	@SerializedName("course_shortcode")
	private String courseShortCode;

	@SerializedName("eventcategory")
	private String eventcategory;

	@SerializedName("eventcategoryname")
	private String eventcategoryname;

	/**
	 * The key hallname lands in the field hallroom, exposed as getHallroom and setHallroom. When
	 * tracing server data, search for the key rather than the field name.
	 */
	@SerializedName("hallname")
	private String hallroom;

	@SerializedName("imageurl")
	private String imageurl;

	public String getCourseidnumber() {
		return courseidnumber;
	}

	public void setCourseidnumber(String courseidnumber) {
		this.courseidnumber = courseidnumber;
	}

	private String courseidnumber;

	/**
	 * Bound from the key idnumber, separate from the unannotated courseidnumber above.
	 */
	@SerializedName("idnumber")
	private String idnumber;

	@SerializedName("eventsponser")
	private String eventsponser;
	@SerializedName("course_enrollment_type")
	private String course_enrollment_type;

	@SerializedName("program_name")
	private String program_name;

	@SerializedName("course_institution")
	private String course_institution;

	@SerializedName("createdby")
	private String createdby;
	@SerializedName("is_paid")
	private String is_paid;
	@SerializedName("is_enrolled")
	private String is_enrolled;
	@SerializedName("feetype")
	private String feetype;
	@SerializedName("category_name")
	private String category_name;
	
	@SerializedName("organization_name")
	private String organization_name;
	
	/**
	 * The one primitive field. Gson builds this class through its implicit no-argument
	 * constructor, so the initializer runs first and a response without organization_id leaves 0
	 * here. A string such as "5" still parses, but non-numeric text in that key makes Gson throw
	 * rather than store it.
	 */
	@SerializedName("organization_id")
	private int organization_id=0;

	@SerializedName("userenrolled")
	private String userenrolled;

	/**
	 * Neither field is annotated. courseData is a String array whose reference the setter stores
	 * and the getter returns without copying, so a caller changing the array's elements changes
	 * what this object holds.
	 */
	private String courseenrolledusercount;
	private String[] courseData;

	@SerializedName("visible")
	private String visible;
	/**
	 * The key teachername is stored in the field teacher.
	 */
	@SerializedName("teachername")
	private String teacher;
	/**
	 * These four progress and enrolment values carry no annotation, so they normally come from
	 * setters; the dates are plain text with no format enforced.
	 */
	private String completion;
	private String grade;
	private String userCourseEnrolStartDate;
	private String userCourseEnrolEndDate;
	@SerializedName("startdate")
	private String startdate;
	/**
	 * The key is the plural teacherids, yet it is held in one String, so several ids, if sent,
	 * stay together in one undivided text.
	 */
	@SerializedName("teacherids")
	private String teacherid;

	/**
	 * The key role is stored as userRole.
	 */
	@SerializedName("role")
	private String userRole;

	/**
	 * Unannotated bookkeeping fields for the modified time, status and topic id; nothing in this
	 * class sets them itself.
	 */
	private String modifiedTime;
	private String status;
	private String topicId;

	/**
	 * Two checksum strings kept side by side. Nothing here compares them, so any check that local
	 * data still matches the server's is done by callers.
	 */
	private String serverDataLocalChecksum;
	private String serverChecksum;

	@SerializedName("course_format")
	private String courseFormat;



	@SerializedName("enddate")
	private String enddate;

	@SerializedName("coursetype")
	private String courseType;

	/**
	 * The key coursefee is stored as courseAmount and its currency in a separate field. Both stay
	 * text, so any arithmetic must parse the amount first.
	 */
	@SerializedName("coursefee")
	private String courseAmount;

	@SerializedName("coursecurrency")
	private String courseCurrency;

	@SerializedName("summary")
	private String courseSummary;

	/**
	 * Teacher and talbevel earnings are two independent strings from the keys teacherEarning and
	 * talbevelEarning; nothing sums them or checks them against courseAmount.
	 */
	@SerializedName("teacherEarning")
	private String courseTeacherEarning;


	@SerializedName("talbevelEarning")
	private String courseTalbevelEarning;

	/**
	 * The key category fills courseCategoryServerId, while the separate key category_name above
	 * fills category_name; the two are not kept in step.
	 */
	@SerializedName("category")
	private String courseCategoryServerId;

	@SerializedName("featured_teacher")
	private String courseFeaturedTeacherId;

	/**
	 * The accessors that follow read or write one field each, with no null check or conversion. A
	 * null result means the key was absent or null in the JSON, or the setter was never called.
	 */
	public String getUserenrolled() {
		return userenrolled;
	}

	public void setUserenrolled(String userenrolled) {
		this.userenrolled = userenrolled;
	}

	/**
	 * Returns 0 when the key was missing, since the field's initializer supplies that value.
	 */
	public int getOrganization_id() {
		return organization_id;
	}

	public void setOrganization_id(int organization_id) {
		this.organization_id = organization_id;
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

	public String getCreatedby() {
		return createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public String getCourse_institution() {
		return course_institution;
	}

	public void setCourse_institution(String course_institution) {
		this.course_institution = course_institution;
	}

	public String getProgram_name() {
		return program_name;
	}

	public void setProgram_name(String program_name) {
		this.program_name = program_name;
	}

	public String getCourse_enrollment_type() {
		return course_enrollment_type;
	}

	public void setCourse_enrollment_type(String course_enrollment_type) {
		this.course_enrollment_type = course_enrollment_type;
	}



	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getCourseenrolledusercount() {
		return courseenrolledusercount;
	}

	public void setCourseenrolledusercount(String courseenrolledusercount) {
		this.courseenrolledusercount = courseenrolledusercount;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getCompletion() {
		return completion;
	}

	public void setCompletion(String completion) {
		this.completion = completion;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getUserCourseEnrolStartDate() {
		return userCourseEnrolStartDate;
	}

	public void setUserCourseEnrolStartDate(String userCourseEnrolStartDate) {
		this.userCourseEnrolStartDate = userCourseEnrolStartDate;
	}

	public String getUserCourseEnrolEndDate() {
		return userCourseEnrolEndDate;
	}

	public void setUserCourseEnrolEndDate(String userCourseEnrolEndDate) {
		this.userCourseEnrolEndDate = userCourseEnrolEndDate;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	/**
	 * Returns the stored array itself, not a copy, so edits to it by the caller are seen here.
	 */
	public String[] getCourseData() {
		return courseData;
	}

	public void setCourseData(String[] courseData) {
		this.courseData = courseData;
	}

	public String getTeacherid() {
		return teacherid;
	}

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}

	public String getSearchkeywords() {
		return searchkeywords;
	}

	public void setSearchkeywords(String searchkeywords) {
		this.searchkeywords = searchkeywords;
	}

	public String getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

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

	public String getUserRole() {
		return userRole;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	public String getCourseFormat() {
		return courseFormat;
	}

	public void setCourseFormat(String courseFormat) {
		this.courseFormat = courseFormat;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public String getCourseAmount() {
		return courseAmount;
	}

	public void setCourseAmount(String courseAmount) {
		this.courseAmount = courseAmount;
	}

	public String getCourseCurrency() {
		return courseCurrency;
	}

	public void setCourseCurrency(String courseCurrency) {
		this.courseCurrency = courseCurrency;
	}

	public String getCourseSummary() {
		return courseSummary;
	}

	public void setCourseSummary(String courseSummary) {
		this.courseSummary = courseSummary;
	}

	public String getCourseTeacherEarning() {
		return courseTeacherEarning;
	}

	public void setCourseTeacherEarning(String courseTeacherEarning) {
		this.courseTeacherEarning = courseTeacherEarning;
	}

	public String getCourseTalbevelEarning() {
		return courseTalbevelEarning;
	}

	public void setCourseTalbevelEarning(String courseTalbevelEarning) {
		this.courseTalbevelEarning = courseTalbevelEarning;
	}

	public String getCourseCategoryServerId() {
		return courseCategoryServerId;
	}

	public void setCourseCategoryServerId(String courseCategoryServerId) {
		this.courseCategoryServerId = courseCategoryServerId;
	}

	public String getCourseFeaturedTeacherId() {
		return courseFeaturedTeacherId;
	}

	public void setCourseFeaturedTeacherId(String courseFeaturedTeacherId) {
		this.courseFeaturedTeacherId = courseFeaturedTeacherId;
	}

	public String getCertificateProvided() {
		return certificateProvided;
	}

	public void setCertificateProvided(String certificateProvided) {
		this.certificateProvided = certificateProvided;
	}

	public String getCourseDurationType() {
		return courseDurationType;
	}

	public void setCourseDurationType(String courseDurationType) {
		this.courseDurationType = courseDurationType;
	}

	public String getCourseDuration() {
		return courseDuration;
	}

	public void setCourseDuration(String courseDuration) {
		this.courseDuration = courseDuration;
	}

	public String getWhoshouldgoforcourse() {
		return whoshouldgoforcourse;
	}

	public void setWhoshouldgoforcourse(String whoshouldgoforcourse) {
		this.whoshouldgoforcourse = whoshouldgoforcourse;
	}

	public String getCourseMainTypeId() {
		return courseMainTypeId;
	}

	public void setCourseMainTypeId(String courseMainTypeId) {
		this.courseMainTypeId = courseMainTypeId;
	}

	public String getPublished_status() {
		return published_status;
	}

	public void setPublished_status(String published_status) {
		this.published_status = published_status;
	}

	public String getCourseShortCode() {
		return courseShortCode;
	}

	public void setCourseShortCode(String courseShortCode) {
		this.courseShortCode = courseShortCode;
	}

	public String getEventcategory() {
		return eventcategory;
	}

	public void setEventcategory(String eventcategory) {
		this.eventcategory = eventcategory;
	}

	public String getEventcategoryname() {
		return eventcategoryname;
	}

	public void setEventcategoryname(String eventcategoryname) {
		this.eventcategoryname = eventcategoryname;
	}

	public String getEventsponser() {
		return eventsponser;
	}

	public void setEventsponser(String eventsponser) {
		this.eventsponser = eventsponser;
	}
	public String getIdnumber() {
		return idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}


	/**
	 * Gives the value read from the JSON key hallname.
	 */
	public String getHallroom() {
		return hallroom;
	}

	public void setHallroom(String hallroom) {
		this.hallroom = hallroom;
	}

}
