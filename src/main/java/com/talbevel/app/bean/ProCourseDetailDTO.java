/*
 * Holds a course-detail response that Gson builds from JSON, mapping each @SerializedName key to
 * the field declared below it. The outer object carries five lists, each of one nested type:
 * course details, sessions, activity values, per-topic concept activity values, and topics. The
 * nested types hold values and accessors only, and no method computes, checks or converts
 * anything, so callers read back exactly what the JSON supplied. A key missing from the JSON
 * leaves its list or String null and its int or long at zero.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * All fields are package-private, so code in com.talbevel.app.bean can read and write them
 * directly without the setters. Java serialization reaches every field, because String, long, int,
 * ArrayList and each nested class implement Serializable.
 */
public class ProCourseDetailDTO implements Serializable {

    /**
     * Filled from the "topic_concept_and_activities" key and null when that key is absent, so
     * callers that iterate it must check for null first.
     */
    @SerializedName("topic_concept_and_activities")
    ArrayList<ProCourseTopicActivites> topic_concept_and_activities;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * what this object holds.
     */
    public ArrayList<ProCourseTopicActivites> getTopic_concept_and_activities() {
        return topic_concept_and_activities;
    }

    public void setTopic_concept_and_activities(ArrayList<ProCourseTopicActivites> topic_concept_and_activities) {
        this.topic_concept_and_activities = topic_concept_and_activities;
    }

    /**
     * Each entry pairs a topicname with a topicid, and topicid is the only field this type shares
     * with ProCourseTopicActivites.
     */
    @SerializedName("topic")
    ArrayList<ProCourseTopic> topic;

    public ArrayList<ProCourseTopic> getTopic() {
        return topic;
    }

    public void setTopic(ArrayList<ProCourseTopic> topic) {
        this.topic = topic;
    }

    /**
     * The course details come as a list under "data", and nothing here limits it to one entry. An
     * empty JSON array gives an empty list, while an absent key gives null.
     */
    @SerializedName("data")
    ArrayList<ProCourseDetail> data;
    /**
     * Each session has its own startdate, enddate, recommended_duration and certificate values,
     * and nothing ties them to the fields of the same names in ProCourseDetail.
     */
    @SerializedName("session")
    ArrayList<ProCourseSession> session;
    /**
     * Holds one int per activity type with no topicid, unlike the per-topic entries in
     * topic_concept_and_activities.
     */
    @SerializedName("activities")
    ArrayList<ProCourseActivities> activities;

    public ArrayList<ProCourseDetail> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through getData.
     */
    public void setData(ArrayList<ProCourseDetail> data) {
        this.data = data;
    }

    public ArrayList<ProCourseSession> getSession() {
        return session;
    }

    public void setSession(ArrayList<ProCourseSession> session) {
        this.session = session;
    }

    public ArrayList<ProCourseActivities> getActivities() {
        return activities;
    }

    public void setActivities(ArrayList<ProCourseActivities> activities) {
        this.activities = activities;
    }

    /**
     * A second getter for topic_concept_and_activities under a shorter name. It and
     * getTopic_concept_and_activities always return the same list.
     */
    public ArrayList<ProCourseTopicActivites> getConcept_and_activities() {
        return topic_concept_and_activities;
    }

    /**
     * Writes the same field as setTopic_concept_and_activities, so whichever setter runs last
     * decides the value. For example, setTopic_concept_and_activities(a) followed by
     * setConcept_and_activities(b) leaves both getters returning b.
     */
    public void setConcept_and_activities(ArrayList<ProCourseTopicActivites> topic_concept_and_activities) {
        this.topic_concept_and_activities = topic_concept_and_activities;
    }


    /**
     * A non-static inner class, so each instance is bound to an enclosing ProCourseDetailDTO. Code
     * that builds one by hand must write outer.new ProCourseDetail(), and Java serialization of an
     * instance also writes out its enclosing object.
     */
    public class ProCourseDetail implements Serializable{

        @SerializedName("professional_or_closed_course")
        String professional_or_closed_course;
        @SerializedName("coursename")
        String coursename;
        @SerializedName("shortname")
        String shortname;
        /**
         * Kept as text as received, so it needs parsing before any arithmetic.
         */
        @SerializedName("amount")
        String amount;
        @SerializedName("coursetype")
        String coursetype;
        @SerializedName("coursedescription")
        String coursedescription;
        @SerializedName("teachername")
        String teachername;
        /**
         * Held as a long with no unit attached. A value of 0 may mean the key was absent or that 0
         * was sent, and the field alone cannot tell the two apart.
         */
        @SerializedName("startdate")
        long startdate;


        @SerializedName("enddate")
        long enddate;
        @SerializedName("available_during")
        String available_during;
        @SerializedName("recommended_duration_type")
        String recommended_duration_type;
        /**
         * A long here but a String in ProfessionalCourseDTO, so moving a value between the two
         * types needs a conversion.
         */
        @SerializedName("recommended_duration")
        long recommended_duration;
        @SerializedName("institution")
        String institution;
        @SerializedName("programname")
        String programname;
        @SerializedName("categoryname")
        String categoryname;
        /**
         * Stored as an int rather than a boolean, and read as 0 when the key is absent.
         */
        @SerializedName("certificate")
        int certificate;
        @SerializedName("teacher_profile")
        String teacher_profile;
        @SerializedName("teacher_logo")
        String teacher_logo;


        /**
         * Declared apart from the other fields, but Gson maps by key name, so a field's position
         * in the class has no effect on how it is filled.
         */
        @SerializedName("who_should_go_for_course")
        String who_should_go_for_course;

        public String getWho_should_go_for_course() {
            return who_should_go_for_course;
        }

        public void setWho_should_go_for_course(String who_should_go_for_course) {
            this.who_should_go_for_course = who_should_go_for_course;
        }

        public String getProfessional_or_closed_course() {
            return professional_or_closed_course;
        }

        public void setProfessional_or_closed_course(String professional_or_closed_course) {
            this.professional_or_closed_course = professional_or_closed_course;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public String getShortname() {
            return shortname;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCoursetype() {
            return coursetype;
        }

        public void setCoursetype(String coursetype) {
            this.coursetype = coursetype;
        }

        public String getTeachername() {
            return teachername;
        }

        public void setTeachername(String teachername) {
            this.teachername = teachername;
        }

        public String getCoursedescription() {
            return coursedescription;
        }

        public void setCoursedescription(String coursedescription) {
            this.coursedescription = coursedescription;
        }

        public String getTeacher_logo() {
            return teacher_logo;
        }

        public void setTeacher_logo(String teacher_logo) {
            this.teacher_logo = teacher_logo;
        }

        public String getTeacher_profile() {
            return teacher_profile;
        }

        public void setTeacher_profile(String teacher_profile) {
            this.teacher_profile = teacher_profile;
        }

        public long getEnddate() {
            return enddate;
        }

        public void setEnddate(long enddate) {
            this.enddate = enddate;
        }

        public long getStartdate() {
            return startdate;
        }

        public void setStartdate(long startdate) {
            this.startdate = startdate;
        }

        public String getAvailable_during() {
            return available_during;
        }

        public void setAvailable_during(String available_during) {
            this.available_during = available_during;
        }

        public String getRecommended_duration_type() {
            return recommended_duration_type;
        }

        public void setRecommended_duration_type(String recommended_duration_type) {
            this.recommended_duration_type = recommended_duration_type;
        }

        public long getRecommended_duration() {
            return recommended_duration;
        }

        public void setRecommended_duration(long recommended_duration) {
            this.recommended_duration = recommended_duration;
        }

        public String getInstitution() {
            return institution;
        }

        public void setInstitution(String institution) {
            this.institution = institution;
        }

        public String getProgramname() {
            return programname;
        }

        public void setProgramname(String programname) {
            this.programname = programname;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public void setCategoryname(String categoryname) {
            this.categoryname = categoryname;
        }

        public int getCertificate() {
            return certificate;
        }

        public void setCertificate(int certificate) {
            this.certificate = certificate;
        }
    }

    /**
     * A non-static inner class like ProCourseDetail, so it also needs an enclosing
     * ProCourseDetailDTO to construct and is serialized together with it.
     */
    public class ProCourseSession implements Serializable{

        @SerializedName("fullname")
        String fullname;
        @SerializedName("startdate")
        long startdate;
        @SerializedName("enddate")
        long enddate;
        @SerializedName("shortname")
        String shortname;
        @SerializedName("recommended_duration")
        long recommended_duration;
        @SerializedName("available_during")
        String available_during;
        @SerializedName("recommended_duration_type")
        String recommended_duration_type;
        /**
         * The session id is kept as a String, while topicid values in this file are ints, so
         * comparing the two needs a conversion.
         */
        @SerializedName("session_id")
        String session_id;
        @SerializedName("certificate")
        int certificate;

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public long getStartdate() {
            return startdate;
        }

        public void setStartdate(long startdate) {
            this.startdate = startdate;
        }

        public String getShortname() {
            return shortname;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

        public long getEnddate() {
            return enddate;
        }

        public void setEnddate(long enddate) {
            this.enddate = enddate;
        }

        public long getRecommended_duration() {
            return recommended_duration;
        }

        public void setRecommended_duration(long recommended_duration) {
            this.recommended_duration = recommended_duration;
        }

        public String getAvailable_during() {
            return available_during;
        }

        public void setAvailable_during(String available_during) {
            this.available_during = available_during;
        }

        public String getRecommended_duration_type() {
            return recommended_duration_type;
        }

        public void setRecommended_duration_type(String recommended_duration_type) {
            this.recommended_duration_type = recommended_duration_type;
        }

        public int getCertificate() {
            return certificate;
        }

        public void setCertificate(int certificate) {
            this.certificate = certificate;
        }

        public String getSession_id() {
            return session_id;
        }

        public void setSession_id(String session_id) {
            this.session_id = session_id;
        }
    }

    /**
     * Six int values, one per activity type, for the course as a whole. It is a non-static inner
     * class, so it is constructed through, and serialized with, an enclosing instance.
     */
    public class ProCourseActivities implements Serializable{

        @SerializedName("assignment")
        int assignment;
        @SerializedName("chat")
        int chat;
        @SerializedName("forum")
        int forum;
        @SerializedName("quiz")
        int quiz;
        @SerializedName("file")
        int file;
        @SerializedName("url")
        int url;

        public int getAssignment() {
            return assignment;
        }

        public void setAssignment(int assignment) {
            this.assignment = assignment;
        }

        public int getChat() {
            return chat;
        }

        public void setChat(int chat) {
            this.chat = chat;
        }

        public int getForum() {
            return forum;
        }

        public void setForum(int forum) {
            this.forum = forum;
        }

        public int getQuiz() {
            return quiz;
        }

        public void setQuiz(int quiz) {
            this.quiz = quiz;
        }

        public int getFile() {
            return file;
        }

        public void setFile(int file) {
            this.file = file;
        }

        public int getUrl() {
            return url;
        }

        public void setUrl(int url) {
            this.url = url;
        }
    }

    /**
     * Has the same six activity ints as ProCourseActivities plus topicid and conceptname, but the
     * two are unrelated types, so neither can be passed where the other is expected. The class
     * name is spelled ProCourseTopicActivites and must be written that way wherever it is
     * referenced.
     */
    public class ProCourseTopicActivites implements Serializable{

        @SerializedName("chat")
        int chat;
        @SerializedName("forum")
        int forum;
        @SerializedName("quiz")
        int quiz;
        @SerializedName("file")
        int file;
        @SerializedName("url")
        int url;
        @SerializedName("assignment")
        int assignment;

        /**
         * An int like ProCourseTopic.topicid, so entries can be matched to topics with a plain ==
         * comparison.
         */
        @SerializedName("topicid")
        int topicid;

        @SerializedName("conceptname")
        String conceptname;

        public int getTopicid() {
            return topicid;
        }

        public void setTopicid(int topicid) {
            this.topicid = topicid;
        }

        public String getConceptname() {
            return conceptname;
        }

        public void setConceptname(String conceptname) {
            this.conceptname = conceptname;
        }

        public int getChat() {
            return chat;
        }

        public void setChat(int chat) {
            this.chat = chat;
        }

        public int getAssignment() {
            return assignment;
        }

        public void setAssignment(int assignment) {
            this.assignment = assignment;
        }

        public int getForum() {
            return forum;
        }

        public void setForum(int forum) {
            this.forum = forum;
        }

        public int getQuiz() {
            return quiz;
        }

        public void setQuiz(int quiz) {
            this.quiz = quiz;
        }

        public int getFile() {
            return file;
        }

        public void setFile(int file) {
            this.file = file;
        }

        public int getUrl() {
            return url;
        }

        public void setUrl(int url) {
            this.url = url;
        }
    }


    /**
     * A non-static inner class holding one topic's name and id, and like the other nested types it
     * needs an enclosing ProCourseDetailDTO to construct.
     */
    public class ProCourseTopic implements Serializable{
        @SerializedName("topicname")
        String topicname;

        @SerializedName("topicid")
        int topicid;

        public String getTopicname() {
            return topicname;
        }

        public void setTopicname(String topicname) {
            this.topicname = topicname;
        }

        public int getTopicid() {
            return topicid;
        }

        public void setTopicid(int topicid) {
            this.topicid = topicid;
        }
    }


}
