/*
 * Holds one search result as a flat bag of fields, each read and written only through its own
 * getter and setter, with no checks, conversion or derived values in between. The fields span
 * courses, topics, surveys, quizzes, assignments, forums, messages, participants, locks and
 * grades. A caller sets whichever fields it needs, and every unset field stays null, or 0 for the
 * single int. Setters store references as given, so the array and text builder fields stay shared
 * with whoever passed them in.
 */
package com.talbevel.app.bean;

import android.text.SpannableStringBuilder;

/**
 * No constructor is declared, so Java supplies the public no-argument one and every field starts
 * at its default. equals and hashCode are not overridden, so two instances with identical values
 * are still unequal, and List.contains or remove on these objects matches only the same instance.
 */
public class SearchArrDTO {
    /**
     * Ids are kept as Strings, so comparing them needs equals rather than ==. A numeric-looking id
     * such as 7 and the text 07 also count as different values.
     */
    private String courseId;
    private String topicId;
    /**
     * searchValue and fromData are free text, and no relation to any other field is enforced.
     */
    private String searchValue;
    private String fromData;
    /**
     * courseName, moduleName and topicName are separate fields; setting one never fills or clears
     * another.
     */
    private String courseName;
    private String moduleName;
    private String topicName;
    private String senderName;
    private String surveyId;
    /**
     * The setter stores the caller's array itself, not a copy. Writing courseData[0] after
     * setCourseData changes what getCourseData returns, and the reverse holds too.
     */
    private String[] courseData;
    /**
     * All date fields are plain Strings. Nothing here parses them or checks that a start comes
     * before its end, so the getter hands back whatever format the setter received.
     */
    private String enrolledStartDate;
    private String enrolledEndDate;
    private String topicEndDate;
    private String topicStartDate;
    private String surveyStartDate;
    private String surveyEndDate;
    private String surveyAttempt;
    /**
     * This is the only primitive field. Left unset it reads 0, while every String field reads
     * null, so a caller cannot tell an explicit 0 from a value that was never set.
     */
    private int isSubmitedStatus;
    /**
     * Quiz fields that look numeric, such as duration, attempts allowed and my attempt, are still
     * Strings. A reader needing a number must parse them, and Integer.parseInt throws
     * NumberFormatException on null or on non-digit text.
     */
    private String quizPracticeType;
    private String quizFeedback;
    private String quizId;
    private String quizDuration;
    private String quizAttemptedAllowed;
    private String quizDescription;
    private String quizEndTime;
    private String quizStartTime;
    private String quizMyAttempt;
    private String quizUrl;
    /**
     * quizCourseId is independent of courseId, topicCourseId and forumCourseId. Each must be set
     * on its own, and reading one never falls back to another when it is null.
     */
    private String quizCourseId;
    /**
     * The assignment status and resubmit flag are Strings, not booleans, so their meaning rests on
     * the exact text the setter received, case included.
     */
    private String assignSubmitStatus;
    private String assignResubmitFlag;
    private String assignModeName;
    private String assignDescription;
    private String assignTopicId;
    private String assignServerId;
    private String assignStartDate;
    private String assignEndDate;
    private String assignType;
    /**
     * forumCourseName, forumDiscussionCourseName and forumPostCourseName are three distinct fields
     * with no link between them.
     */
    private String forumCourseName;
    private String forumName;
    /**
     * forumDiscussionId, forumId, forumServerPostId and forumParentId are four separate ids;
     * nothing checks that a parent id refers to a stored post.
     */
    private String forumDiscussionId;
    private String forumCourseId;
    /**
     * messageUserIdFrom and messageUserIdTo are stored apart, and nothing here compares them or
     * keeps them different.
     */
    private String messageUserIdFrom;
    private String messageCreatedTime;
    private String forumMessage;
    private String forumId;
    private String forumType;
    private String forumTimemodify;
    private String forumDiscussionName;
    private String forumUserName;
    private String forumServerPostId;
    private String forumParentId;
    private String forumSubject;
    private String forumDiscussionCourseName;
    private String forumPostCourseName;
    /**
     * courseEnrolledStartDate and courseEnrolledEndDate are separate from enrolledStartDate and
     * enrolledEndDate, so updating one pair leaves the other untouched.
     */
    private String courseEnrolledStartDate;
    private String courseEnrolledEndDate;
    private String topicCourseId;
    private String surveyResponseType;
    private String messageUserIdTo;
    /**
     * senderNameFiltered is not computed from senderName. Both are set directly, so they differ
     * unless the caller sets both.
     */
    private String senderNameFiltered;
    /**
     * Accessor names follow each field's own spelling: getQuizCmId here, but getSurveyCmid below.
     * Callers must match the case exactly.
     */
    private String quizCmId;
    private String surveyCmid;
    /**
     * The underscored names carry into the accessors as getBlock_id and getBlock_summery.
     */
    private String block_id;
    private String block_summery;
    private String participantId;
    /**
     * First and last names are kept apart, and no method joins them into one display name.
     */
    private String participantFname;
    private String participantLname;
    private String participantRole;
    private String lockModuleName;
    /**
     * lockStatus, onlineStatus, fileTypeStatus and gradeStatus are all text, so reading them as on
     * or off is left to the code that consumes them.
     */
    private String lockStatus;
    private String lockMessage;
    private String onlineStatus;
    private String fileTypeStatus;
    /**
     * gradeValue is text too, so sorting by it as a String puts 10 before 9.
     */
    private String gradeValue;
    private String gradeStatus;
    /**
     * submitId and teacherName are independent of the assignment fields above; setting a submit id
     * does not change assignSubmitStatus.
     */
    private String submitId;
    private String teacherName;
    /**
     * SpannableStringBuilder is mutable, so the object handed to setFullmessage stays live.
     * Appending to it later, or to the one getFullmessage returns, changes the text every holder
     * sees.
     */
    private SpannableStringBuilder fullmessage;

    /**
     * Returns 0 when setIsSubmitedStatus was never called.
     */
    public int getIsSubmitedStatus() {
        return isSubmitedStatus;
    }

    public void setIsSubmitedStatus(int isSubmitedStatus) {
        this.isSubmitedStatus = isSubmitedStatus;
    }

    public String getCourseId() {
        return courseId;
    }

    /**
     * Setters accept any value, null included, and overwrite the previous one without comparison
     * or notification.
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Returns the value exactly as set, with no trimming or case folding.
     */
    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public String getFromData() {
        return fromData;
    }

    public void setFromData(String fromData) {
        this.fromData = fromData;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    /**
     * Returns the stored array itself, or null if none was set, so check for null before reading
     * its length.
     */
    public String[] getCourseData() {
        return courseData;
    }

    public void setCourseData(String[] courseData) {
        this.courseData = courseData;
    }

    public String getEnrolledStartDate() {
        return enrolledStartDate;
    }

    public void setEnrolledStartDate(String enrolledStartDate) {
        this.enrolledStartDate = enrolledStartDate;
    }

    public String getEnrolledEndDate() {
        return enrolledEndDate;
    }

    public void setEnrolledEndDate(String enrolledEndDate) {
        this.enrolledEndDate = enrolledEndDate;
    }

    public String getTopicEndDate() {
        return topicEndDate;
    }

    public void setTopicEndDate(String topicEndDate) {
        this.topicEndDate = topicEndDate;
    }

    public String getTopicStartDate() {
        return topicStartDate;
    }

    public void setTopicStartDate(String topicStartDate) {
        this.topicStartDate = topicStartDate;
    }

    public String getSurveyStartDate() {
        return surveyStartDate;
    }

    public void setSurveyStartDate(String surveyStartDate) {
        this.surveyStartDate = surveyStartDate;
    }

    public String getSurveyEndDate() {
        return surveyEndDate;
    }

    public void setSurveyEndDate(String surveyEndDate) {
        this.surveyEndDate = surveyEndDate;
    }

    /**
     * Returns text, so a count must be parsed before arithmetic: adding 1 to the String 2 gives
     * 21, not 3.
     */
    public String getSurveyAttempt() {
        return surveyAttempt;
    }

    public void setSurveyAttempt(String surveyAttempt) {
        this.surveyAttempt = surveyAttempt;
    }

    public String getQuizPracticeType() {
        return quizPracticeType;
    }

    public void setQuizPracticeType(String quizPracticeType) {
        this.quizPracticeType = quizPracticeType;
    }

    public String getQuizFeedback() {
        return quizFeedback;
    }

    public void setQuizFeedback(String quizFeedback) {
        this.quizFeedback = quizFeedback;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getQuizDuration() {
        return quizDuration;
    }

    public void setQuizDuration(String quizDuration) {
        this.quizDuration = quizDuration;
    }

    public String getQuizAttemptedAllowed() {
        return quizAttemptedAllowed;
    }

    public void setQuizAttemptedAllowed(String quizAttemptedAllowed) {
        this.quizAttemptedAllowed = quizAttemptedAllowed;
    }

    public String getQuizDescription() {
        return quizDescription;
    }

    public void setQuizDescription(String quizDescription) {
        this.quizDescription = quizDescription;
    }

    public String getQuizEndTime() {
        return quizEndTime;
    }

    public void setQuizEndTime(String quizEndTime) {
        this.quizEndTime = quizEndTime;
    }

    public String getQuizStartTime() {
        return quizStartTime;
    }

    public void setQuizStartTime(String quizStartTime) {
        this.quizStartTime = quizStartTime;
    }

    public String getQuizMyAttempt() {
        return quizMyAttempt;
    }

    public void setQuizMyAttempt(String quizMyAttempt) {
        this.quizMyAttempt = quizMyAttempt;
    }

    /**
     * The URL is returned as stored, with no format or scheme check.
     */
    public String getQuizUrl() {
        return quizUrl;
    }

    public void setQuizUrl(String quizUrl) {
        this.quizUrl = quizUrl;
    }

    public String getQuizCourseId() {
        return quizCourseId;
    }

    public void setQuizCourseId(String quizCourseId) {
        this.quizCourseId = quizCourseId;
    }

    /**
     * Returns null until setAssignSubmitStatus runs, so calling equals on the result before then
     * throws NullPointerException.
     */
    public String getAssignSubmitStatus() {
        return assignSubmitStatus;
    }

    public void setAssignSubmitStatus(String assignSubmitStatus) {
        this.assignSubmitStatus = assignSubmitStatus;
    }

    public String getAssignResubmitFlag() {
        return assignResubmitFlag;
    }

    public void setAssignResubmitFlag(String assignResubmitFlag) {
        this.assignResubmitFlag = assignResubmitFlag;
    }

    public String getAssignModeName() {
        return assignModeName;
    }

    public void setAssignModeName(String assignModeName) {
        this.assignModeName = assignModeName;
    }

    public String getAssignDescription() {
        return assignDescription;
    }

    public void setAssignDescription(String assignDescription) {
        this.assignDescription = assignDescription;
    }

    public String getAssignTopicId() {
        return assignTopicId;
    }

    public void setAssignTopicId(String assignTopicId) {
        this.assignTopicId = assignTopicId;
    }

    public String getAssignServerId() {
        return assignServerId;
    }

    public void setAssignServerId(String assignServerId) {
        this.assignServerId = assignServerId;
    }

    public String getAssignStartDate() {
        return assignStartDate;
    }

    public void setAssignStartDate(String assignStartDate) {
        this.assignStartDate = assignStartDate;
    }

    public String getAssignEndDate() {
        return assignEndDate;
    }

    public void setAssignEndDate(String assignEndDate) {
        this.assignEndDate = assignEndDate;
    }

    public String getAssignType() {
        return assignType;
    }

    public void setAssignType(String assignType) {
        this.assignType = assignType;
    }

    public String getForumCourseName() {
        return forumCourseName;
    }

    public void setForumCourseName(String forumCourseName) {
        this.forumCourseName = forumCourseName;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getForumDiscussionId() {
        return forumDiscussionId;
    }

    public void setForumDiscussionId(String forumDiscussionId) {
        this.forumDiscussionId = forumDiscussionId;
    }

    public String getForumCourseId() {
        return forumCourseId;
    }

    public void setForumCourseId(String forumCourseId) {
        this.forumCourseId = forumCourseId;
    }

    public String getMessageUserIdFrom() {
        return messageUserIdFrom;
    }

    public void setMessageUserIdFrom(String messageUserIdFrom) {
        this.messageUserIdFrom = messageUserIdFrom;
    }

    public String getMessageCreatedTime() {
        return messageCreatedTime;
    }

    public void setMessageCreatedTime(String messageCreatedTime) {
        this.messageCreatedTime = messageCreatedTime;
    }

    public String getForumMessage() {
        return forumMessage;
    }

    public void setForumMessage(String forumMessage) {
        this.forumMessage = forumMessage;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumType() {
        return forumType;
    }

    public void setForumType(String forumType) {
        this.forumType = forumType;
    }

    /**
     * forumTimemodify is text, not a numeric timestamp. Ordering it as a String is only right when
     * every value has the same number of digits; for example, 1000 sorts before 999.
     */
    public String getForumTimemodify() {
        return forumTimemodify;
    }

    public void setForumTimemodify(String forumTimemodify) {
        this.forumTimemodify = forumTimemodify;
    }

    public String getForumDiscussionName() {
        return forumDiscussionName;
    }

    public void setForumDiscussionName(String forumDiscussionName) {
        this.forumDiscussionName = forumDiscussionName;
    }

    public String getForumUserName() {
        return forumUserName;
    }

    public void setForumUserName(String forumUserName) {
        this.forumUserName = forumUserName;
    }

    public String getForumServerPostId() {
        return forumServerPostId;
    }

    public void setForumServerPostId(String forumServerPostId) {
        this.forumServerPostId = forumServerPostId;
    }

    public String getForumParentId() {
        return forumParentId;
    }

    public void setForumParentId(String forumParentId) {
        this.forumParentId = forumParentId;
    }

    public String getForumSubject() {
        return forumSubject;
    }

    public void setForumSubject(String forumSubject) {
        this.forumSubject = forumSubject;
    }

    public String getForumDiscussionCourseName() {
        return forumDiscussionCourseName;
    }

    public void setForumDiscussionCourseName(String forumDiscussionCourseName) {
        this.forumDiscussionCourseName = forumDiscussionCourseName;
    }

    public String getForumPostCourseName() {
        return forumPostCourseName;
    }

    public void setForumPostCourseName(String forumPostCourseName) {
        this.forumPostCourseName = forumPostCourseName;
    }

    public String getCourseEnrolledStartDate() {
        return courseEnrolledStartDate;
    }

    public void setCourseEnrolledStartDate(String courseEnrolledStartDate) {
        this.courseEnrolledStartDate = courseEnrolledStartDate;
    }

    public String getCourseEnrolledEndDate() {
        return courseEnrolledEndDate;
    }

    public void setCourseEnrolledEndDate(String courseEnrolledEndDate) {
        this.courseEnrolledEndDate = courseEnrolledEndDate;
    }

    public String getTopicCourseId() {
        return topicCourseId;
    }

    public void setTopicCourseId(String topicCourseId) {
        this.topicCourseId = topicCourseId;
    }

    public String getSurveyResponseType() {
        return surveyResponseType;
    }

    public void setSurveyResponseType(String surveyResponseType) {
        this.surveyResponseType = surveyResponseType;
    }

    public String getMessageUserIdTo() {
        return messageUserIdTo;
    }

    public void setMessageUserIdTo(String messageUserIdTo) {
        this.messageUserIdTo = messageUserIdTo;
    }

    public String getSenderNameFiltered() {
        return senderNameFiltered;
    }

    public void setSenderNameFiltered(String senderNameFiltered) {
        this.senderNameFiltered = senderNameFiltered;
    }

    public String getQuizCmId() {
        return quizCmId;
    }

    public void setQuizCmId(String quizCmId) {
        this.quizCmId = quizCmId;
    }

    public String getSurveyCmid() {
        return surveyCmid;
    }

    public void setSurveyCmid(String surveyCmid) {
        this.surveyCmid = surveyCmid;
    }

    public String getBlock_id() {
        return block_id;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public String getBlock_summery() {
        return block_summery;
    }

    public void setBlock_summery(String block_summery) {
        this.block_summery = block_summery;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    /**
     * Concatenating this getter with getParticipantLname while only the first name is set gives
     * text ending in the word null, because Java string concatenation writes null for a null
     * reference.
     */
    public String getParticipantFname() {
        return participantFname;
    }

    public void setParticipantFname(String participantFname) {
        this.participantFname = participantFname;
    }

    public String getParticipantLname() {
        return participantLname;
    }

    public void setParticipantLname(String participantLname) {
        this.participantLname = participantLname;
    }

    public String getParticipantRole() {
        return participantRole;
    }

    public void setParticipantRole(String participantRole) {
        this.participantRole = participantRole;
    }

    public String getLockModuleName() {
        return lockModuleName;
    }

    public void setLockModuleName(String lockModuleName) {
        this.lockModuleName = lockModuleName;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    /**
     * Returns the message as stored; it is not cleared when lockStatus changes.
     */
    public String getLockMessage() {
        return lockMessage;
    }

    public void setLockMessage(String lockMessage) {
        this.lockMessage = lockMessage;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getFileTypeStatus() {
        return fileTypeStatus;
    }

    public void setFileTypeStatus(String fileTypeStatus) {
        this.fileTypeStatus = fileTypeStatus;
    }

    public String getGradeValue() {
        return gradeValue;
    }

    public void setGradeValue(String gradeValue) {
        this.gradeValue = gradeValue;
    }

    public String getGradeStatus() {
        return gradeStatus;
    }

    public void setGradeStatus(String gradeStatus) {
        this.gradeStatus = gradeStatus;
    }

    public String getSubmitId() {
        return submitId;
    }

    public void setSubmitId(String submitId) {
        this.submitId = submitId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
    
    /**
     * Returns the live builder, not a snapshot. Calling toString on it gives a String copy that
     * later edits do not affect.
     */
    public SpannableStringBuilder getFullmessage() {
        return fullmessage;
    }

    /**
     * Accepts null, after which getFullmessage returns null rather than an empty builder.
     */
    public void setFullmessage(SpannableStringBuilder fullmessage) {
        this.fullmessage = fullmessage;
    }
}
