/*
 * Holds one course record, with @SerializedName annotations telling Gson which JSON key fills each
 * field that has one. Fields without an annotation are matched by their own Java names under
 * Gson's default rules. Every value is reached through plain getter and setter pairs that do no
 * checks or conversions, and most values, ids, dates and counts included, are kept as strings. A
 * few accessor pairs are aliases over one shared field, so a write through either name is seen by
 * both. Nested live class, topic, event and course data are kept as object or list references.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, so a fresh instance starts with null strings,
 * lists and objects, zero ints and longs, and false for isCheck. Any key missing from the JSON
 * leaves that default in place.
 */
public class CourseListDTO {
    /**
     * The JSON key "id" fills courseId. Renaming the Java field leaves parsing intact, but
     * changing the annotation value stops that key from being read.
     */
    @SerializedName("id")
    private String courseId;
    @SerializedName("shortname")
    private String courseShortName;
    @SerializedName("startdate")
    private String courseStartDate;
    @SerializedName("fullname")
    private String courseFullName;
    @SerializedName("teachername")
    private String teachername;
    @SerializedName("teacherids")
    private String teacherids;
    @SerializedName("createdby")
    private String createdby;
    @SerializedName("userid")
    private String userid;
    @SerializedName("timemodified")
    private String timemodified;
    @SerializedName("eventcategory")
    private String eventcategory;
    @SerializedName("eventcategoryname")
    private String eventcategoryname;
    @SerializedName("eventsponser")
    private String eventsponser;
    @SerializedName("idnumber")
    private String idnumber;
    @SerializedName("hallname")
    private String hallName;
    @SerializedName("enddate")
    private String enddate;
    /**
     * Has no annotation, so Gson maps it to a key literally named courseSummary. The JSON
     * "summary" key goes to the separate summary field below, and no code here copies one into the
     * other.
     */
    private String courseSummary;
    /**
     * The key "imageurl" fills this field, while image_url further down is a different field read
     * from the key "image_url". The two hold separate values.
     */
    @SerializedName("imageurl")
    private String imageurl;
    @SerializedName("moderatorname")
    private String moderatorName;
    @SerializedName("moderator")
    private String moderatorId;
    /**
     * Has no annotation and is separate from idnumber above, which is filled from the key
     * "idnumber".
     */
    private String courseidnumber;
    /**
     * The "visible" key is stored as a String rather than a boolean, so callers compare text.
     */
    @SerializedName("visible")
    private String coursevisible;
    /**
     * From here to courseMainType no field is annotated, so each one reads the JSON key that
     * matches its Java name. courseDuration is a primitive long, so an absent value and a real 0
     * both read back as 0.
     */
    private int freeCourseCount;
    private int paidCourseCount;
    private long courseDuration;
    private String courseDurationType;
    private String courseCurrency;
    private String courseCommission;
    private String courseFee;
    private String courseType;
    private String courseMainType;
    private String topicId;
    private String conferenceID;
    @SerializedName("course_institution")
    private String course_institution;
    private String conferenceName;
    private String isPaid;
    @SerializedName("course_format")
    private String courseFormat;
    @SerializedName("teacher")
    private String teacher;
    /**
     * Unannotated, so its JSON key is "isCheck". Two accessor pairs, isCheck/setCheck and
     * isActive/setActive, both read and write this one field.
     */
    private boolean isCheck;

    private String enrollmentType;
    /**
     * Each getter for this and the other list fields returns the stored list itself, so a caller's
     * edits change this record.
     */
    private ArrayList<LiveClassesBean> liveClassesData;


    /**
     * Each entry is a row of strings, so the element order within a row carries the meaning.
     * Nothing here checks row length before a caller indexes into it.
     */
    private ArrayList<ArrayList<String>> eventList;

    private String image_url;
    private ArrayList<ArrayList<String>> courseData;
    private String modifiedTime;
    private String status;
    private String serverDataLocalChecksum;
    private String serverChecksum;
    /**
     * Stored as an int, so a missing "representativeStatus" key gives 0.
     */
    @SerializedName("representativeStatus")
    private int representativeStatus;
    /**
     * The JSON key "topicCount" fills noOfTopic, and it is stored as a String, not a number.
     */
    @SerializedName("topicCount")
    private String noOfTopic;
    private String feetype;
    private String is_enrolled;
    private int organization_id;
    private String organization_name;
    private String courseTypeName;
    private String courseTypeShortCode;
    private String sponsers;
    @SerializedName("moderator_image")
    private String moderatorImage;
    /**
     * The JSON key "subscribed" fills isSubscribed as a String.
     */
    @SerializedName("subscribed")
    private String isSubscribed;
    @SerializedName("userenrolled")
    private String userenrolled;
    @SerializedName("teacher_image")
    private String teacher_image;
    @SerializedName("searchkeywords")
    private String searchKeywordInfo;
    /**
     * A boxed Long, so it is null until set. Unboxing the value from getClosestTime() into a long
     * before a set throws NullPointerException.
     */
    private Long closestTime;
    /**
     * Is set independently of closestTime, and no code here keeps the two in step.
     */
    private LiveClassesBean closestBean;
    private String mainCourseTypeCategoryId;
    private String organization_logo_url;
    @SerializedName("program_name")
    private String program_name;
    @SerializedName("summary")
    private String summary;
    private String userRole;
    private String webAccess;
    private int certificate_provided;

    /**
     * courseCategoryName is also read and written by getCategory_name and setCategory_name, so
     * both accessor pairs share one value.
     */
    private int courseCategoryId;
    private String courseCategoryName;

    /**
     * Only the start date carries an annotation. The end date on the next field reads the key
     * "userCourseEnrolEndDate" by its Java name.
     */
    @SerializedName("user_course_enroll_startdate")
    private String userCourseEnrolStartDate;
    private String userCourseEnrolEndDate;

    /**
     * The JSON key "teacherid" fills courseTeacherId, which stays separate from teacherids,
     * teacher and teachername.
     */
    @SerializedName("teacherid")
    private String courseTeacherId;
    /**
     * Holds a single TopicListDTO reference, null until set.
     */
    private TopicListDTO courseTopicList;
    private String courseenrolledusercount;

    private String grade;
    private String completion;


    public String getNoOfTopic() {
        return noOfTopic;
    }

    public void setNoOfTopic(String noOfTopic) {
        this.noOfTopic = noOfTopic;
    }

    public String getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(String isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSponsers() {
        return sponsers;
    }

    public void setSponsers(String sponsers) {
        this.sponsers = sponsers;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getOrganization_logo_url() {
        return organization_logo_url;
    }

    public void setOrganization_logo_url(String organization_logo_url) {
        this.organization_logo_url = organization_logo_url;
    }

    public int getCertificate_provided() {
        return certificate_provided;
    }

    public void setCertificate_provided(int certificate_provided) {
        this.certificate_provided = certificate_provided;
    }

    public String getWebAccess() {
        return webAccess;
    }

    public void setWebAccess(String webAccess) {
        this.webAccess = webAccess;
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

    /**
     * An alias pair over courseCategoryName, the same field that getCourseCategoryName and
     * setCourseCategoryName use.
     */
    public String getCategory_name() {
        return courseCategoryName;
    }

    public void setCategory_name(String category_name) {
        this.courseCategoryName = category_name;
    }

    public String getCourseFormat() {
        return courseFormat;
    }

    public void setCourseFormat(String courseFormat) {
        this.courseFormat = courseFormat;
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

    /**
     * Reads isCheck, the same field that isActive returns.
     */
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Writes the field shared with setActive, so the last call to either one wins.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getEnrollmentType() {
        return enrollmentType;
    }

    public void setEnrollmentType(String enrollmentType) {
        this.enrollmentType = enrollmentType;
    }

    /**
     * Returns the stored nested list, not a copy.
     */
    public ArrayList<ArrayList<String>> getEventList() {
        return eventList;
    }

    public void setEventList(ArrayList<ArrayList<String>> eventList) {
        this.eventList = eventList;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseShortName() {
        return courseShortName;
    }

    public void setCourseShortName(String courseShortName) {
        this.courseShortName = courseShortName;
    }

    public String getCourseFullName() {
        return courseFullName;
    }

    public void setCourseFullName(String courseFullName) {
        this.courseFullName = courseFullName;
    }

    public String getCourseenrolledusercount() {
        return courseenrolledusercount;
    }

    public void setCourseenrolledusercount(String courseenrolledusercount) {
        this.courseenrolledusercount = courseenrolledusercount;
    }

    public String getCourseidnumber() {
        return courseidnumber;
    }

    public void setCourseidnumber(String courseidnumber) {
        this.courseidnumber = courseidnumber;
    }

    public String getCoursevisible() {
        return coursevisible;
    }

    public void setCoursevisible(String coursevisible) {
        this.coursevisible = coursevisible;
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

    public String getCourseStartDate() {
        return courseStartDate;
    }

    public void setCourseStartDate(String courseStartDate) {
        this.courseStartDate = courseStartDate;
    }

    public String getCourseTeacherId() {
        return courseTeacherId;
    }

    public void setCourseTeacherId(String courseTeacherId) {
        this.courseTeacherId = courseTeacherId;
    }

    public ArrayList<ArrayList<String>> getCourseData() {
        return courseData;
    }

    /**
     * Keeps the given reference, so later edits to the caller's list appear here.
     */
    public void setCourseData(ArrayList<ArrayList<String>> courseData) {
        this.courseData = courseData;
    }

    public String getSearchKeywordInfo() {
        return searchKeywordInfo;
    }

    public void setSearchKeywordInfo(String searchKeywordInfo) {
        this.searchKeywordInfo = searchKeywordInfo;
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

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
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

    /**
     * An alias over isCheck: it returns whatever setCheck or setActive last stored.
     */
    public boolean isActive() {
        return isCheck;
    }

    public void setActive(boolean active) {
        isCheck = active;
    }

    /**
     * An alias over courseFormat, the field filled from the JSON key "course_format", so it
     * returns the same value as getCourseFormat.
     */
    public String getCourseFormatType() {
        return courseFormat;
    }

    public void setCourseFormatType(String courseFormatType) {
        this.courseFormat = courseFormatType;
    }

    public int getRepresentativeStatus() {
        return representativeStatus;
    }

    public void setRepresentativeStatus(int representativeStatus) {
        this.representativeStatus = representativeStatus;
    }

    public int getFreeCourseCount() {
        return freeCourseCount;
    }

    public void setFreeCourseCount(int freeCourseCount) {
        this.freeCourseCount = freeCourseCount;
    }

    public int getPaidCourseCount() {
        return paidCourseCount;
    }

    public void setPaidCourseCount(int paidCourseCount) {
        this.paidCourseCount = paidCourseCount;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseFee() {
        return courseFee;
    }

    public void setCourseFee(String courseFee) {
        this.courseFee = courseFee;
    }

    public String getCourseCurrency() {
        return courseCurrency;
    }

    public void setCourseCurrency(String courseCurrency) {
        this.courseCurrency = courseCurrency;
    }

    public String getCourseCommission() {
        return courseCommission;
    }

    public void setCourseCommission(String courseCommission) {
        this.courseCommission = courseCommission;
    }

    /**
     * Declared in the middle of the methods. Gson still treats it like any other field and, having
     * no annotation, uses its Java name as the key.
     */
    private ArrayList<EventCourseListBean> eventCourseListBeanArrayList;

    public ArrayList<EventCourseListBean> getEventCourseListBeanArrayList() {
        return eventCourseListBeanArrayList;
    }

    public void setEventCourseListBeanArrayList(ArrayList<EventCourseListBean> eventCourseListBeanArrayList) {
        this.eventCourseListBeanArrayList = eventCourseListBeanArrayList;
    }


    public String getCourseSummary() {
        return courseSummary;
    }

    public void setCourseSummary(String courseSummary) {
        this.courseSummary = courseSummary;
    }

    public String getMainCourseTypeCategoryId() {
        return mainCourseTypeCategoryId;
    }

    public void setMainCourseTypeCategoryId(String mainCourseTypeCategoryId) {
        this.mainCourseTypeCategoryId = mainCourseTypeCategoryId;
    }

    public String getCourseMainType() {
        return courseMainType;
    }

    public void setCourseMainType(String courseMainType) {
        this.courseMainType = courseMainType;
    }

    public int getCourseCategoryId() {
        return courseCategoryId;
    }

    public void setCourseCategoryId(int courseCategoryId) {
        this.courseCategoryId = courseCategoryId;
    }

    public String getCourseCategoryName() {
        return courseCategoryName;
    }

    public void setCourseCategoryName(String courseCategoryName) {
        this.courseCategoryName = courseCategoryName;
    }

    public String getCourseDurationType() {
        return courseDurationType;
    }

    public void setCourseDurationType(String courseDurationType) {
        this.courseDurationType = courseDurationType;
    }

    /**
     * Returns 0 both when the value was never set and when 0 was set.
     */
    public long getCourseDuration() {
        return courseDuration;
    }

    public void setCourseDuration(long courseDuration) {
        this.courseDuration = courseDuration;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public String getCoursePublish() {
        return coursePublish;
    }

    public void setCoursePublish(String coursePublish) {
        this.coursePublish = coursePublish;
    }

    /**
     * Declared after its accessors. Java allows this, and the JSON key is "coursePublish" by field
     * name.
     */
    private String coursePublish;


    public String getCourseTypeShortCode() {
        return courseTypeShortCode;
    }

    public void setCourseTypeShortCode(String courseTypeShortCode) {
        this.courseTypeShortCode = courseTypeShortCode;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getModeratorName() {
        return moderatorName;
    }

    public void setModeratorName(String moderatorName) {
        this.moderatorName = moderatorName;
    }

    public String getModeratorId() {
        return moderatorId;
    }

    public void setModeratorId(String moderatorId) {
        this.moderatorId = moderatorId;
    }

    public String getConferenceName() {
        return conferenceName;
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
    }

    public String getTimemodified() {
        return timemodified;
    }

    public void setTimemodified(String timemodified) {
        this.timemodified = timemodified;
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

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getTeacherids() {
        return teacherids;
    }

    public void setTeacherids(String teacherids) {
        this.teacherids = teacherids;
    }

    public String getTeacher_image() {
        return teacher_image;
    }

    public void setTeacher_image(String teacher_image) {
        this.teacher_image = teacher_image;
    }

    public String getModeratorImage() {
        return moderatorImage;
    }

    public void setModeratorImage(String moderatorImage) {
        this.moderatorImage = moderatorImage;
    }

    public String getUserenrolled() {
        return userenrolled;
    }

    public void setUserenrolled(String userenrolled) {
        this.userenrolled = userenrolled;
    }

    public String getConferenceID() {
        return conferenceID;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public ArrayList<LiveClassesBean> getLiveClassesData() {
        return liveClassesData;
    }

    public void setLiveClassesData(ArrayList<LiveClassesBean> liveClassesData) {
        this.liveClassesData = liveClassesData;
    }

    /**
     * May return null; see the closestTime field.
     */
    public Long getClosestTime() {
        return closestTime;
    }

    public void setClosestTime(Long closestTime) {
        this.closestTime = closestTime;
    }

    public LiveClassesBean getClosestBean() {
        return closestBean;
    }

    /**
     * Stores the reference as given and does not update closestTime.
     */
    public void setClosestBean(LiveClassesBean closestBean) {
        this.closestBean = closestBean;
    }

    public TopicListDTO getCourseTopicList() {
        return courseTopicList;
    }

    /**
     * Stores the TopicListDTO reference as given. Later changes to that object are visible through
     * getCourseTopicList.
     */
    public void setCourseTopicList(TopicListDTO courseTopicList) {
        this.courseTopicList = courseTopicList;
    }
}
