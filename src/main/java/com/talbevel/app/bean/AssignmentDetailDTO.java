/*
 * Holds one assignment's details in flat mutable fields: schedule, topic and course, marks, the
 * user's submission, its grading and feedback, access and lock state, and a local image path and
 * id. Outside the class, each field is reached only through its own getter and setter. None of
 * these check, convert or relate values to each other, so keeping related fields consistent is the
 * caller's job. Unlike the other classes shown in this package, it carries no Gson annotations, so
 * its property names are exactly the Java field names.
 */
package com.talbevel.app.bean;

public class AssignmentDetailDTO {
    /**
     * Server-side ids are boxed Long rather than long, so an id that was never set reads as null
     * instead of 0. Assigning the getter result to a long unboxes it and throws
     * NullPointerException in that case.
     */
    private Long assignmentServerID;
    private Long assignmentCourseServerID;
    private Long assignmentTopicServerID;
    private String assignmentName;
    /**
     * Start and end times are also boxed Long, with null meaning never set. The class stores no
     * unit and never compares start, end and cutoff, so an ordering such as start before end is
     * not enforced here.
     */
    private Long assignmentStartTime;
    private Long assignmentEndTime;
    private String assignmentStatus;
    private String assignmentTopicName;
    private String assignmentDescription;
    private String assignmentType;
    /**
     * Marks are kept as Strings, so any arithmetic or comparison needs parsing by the caller.
     * Checking user marks against the highest mark is one example. A blank or non-numeric value
     * will fail at that point rather than here.
     */
    private String assignmentUserMarks;
    private String assignmentHightestMarks;
    private String assignmentAvgMarks;
    /**
     * assignmentModName and assignmentModuleName are two independent fields with their own
     * accessors; writing one leaves the other unchanged.
     */
    private String assignmentModName;
    private Long assignmentSubmitedID;
    /**
     * Submission state exists in three separate forms: this String status, the int
     * assignmentIsSubmited and the int assignmentSubmitStatus. Nothing here keeps them in step, so
     * code that updates one must also update any of the others it relies on.
     */
    private String assignmentSubmitedStatus;
    private String assignmentSubmitedTime;
    private String assignmentCourseFullName;
    private String assignmentSubmitedBy;
    /**
     * Likewise, assignmentGradingStatus and assignmentGradedStatus are separate Strings; neither
     * is derived from the other or from assignmentGrade.
     */
    private String assignmentGradingStatus;
    private String assignmentGradeOn;
    private String assignmentGrade;
    private String assignmentGradedBy;
    private String assignmentGradedStatus;
    private String assignmentFeedbackComment;
    /**
     * On a fresh object the int flags default to 0 and the booleans to false, so an unset flag
     * cannot be told apart from an explicit 0 or false.
     */
    private int assignmentReSubmitFlag;
    private int assignmentIsSubmited;
    private int assignmentSubmitStatus;
    private String assignmentImageLocalPath;
    private String assignmentModuleName;
    private boolean assignmentIsOnlineType;
    private boolean assignmentIsFileType;
    private boolean assignmentIsAccess;
    private String assignmentLockMessage;
    private String assignmentSubmitedByUserId;
    private String assignmentLocalId;
    /**
     * The cutoff time is a third nullable Long timestamp, independent of the start and end times.
     */
    private Long assignmentCutOffTime;


    public String getAssignmentName() {
        return assignmentName;
    }

    public void setAssignmentName(String assignmentName) {
        this.assignmentName = assignmentName;
    }

    /**
     * Returns the stored boxed value as is, which is null until setAssignmentStartTime is called
     * with a non-null value.
     */
    public Long getAssignmentStartTime() {
        return assignmentStartTime;
    }

    public void setAssignmentStartTime(Long assignmentStartTime) {
        this.assignmentStartTime = assignmentStartTime;
    }

    public Long getAssignmentEndTime() {
        return assignmentEndTime;
    }

    public void setAssignmentEndTime(Long assignmentEndTime) {
        this.assignmentEndTime = assignmentEndTime;
    }


    public String getAssignmentTopicName() {
        return assignmentTopicName;
    }

    public void setAssignmentTopicName(String assignmentTopicName) {
        this.assignmentTopicName = assignmentTopicName;
    }

    public String getAssignmentDescription() {
        return assignmentDescription;
    }

    public void setAssignmentDescription(String assignmentDescription) {
        this.assignmentDescription = assignmentDescription;
    }

    public Long getAssignmentServerID() {
        return assignmentServerID;
    }

    public void setAssignmentServerID(Long assignmentServerID) {
        this.assignmentServerID = assignmentServerID;
    }

    public Long getAssignmentTopicServerID() {
        return assignmentTopicServerID;
    }

    public void setAssignmentTopicServerID(Long assignmentTopicServerID) {
        this.assignmentTopicServerID = assignmentTopicServerID;
    }

    public String getAssignmentModName() {
        return assignmentModName;
    }

    public void setAssignmentModName(String assignmentModName) {
        this.assignmentModName = assignmentModName;
    }

    public String getAssignmentType() {
        return assignmentType;
    }

    public void setAssignmentType(String assignmentType) {
        this.assignmentType = assignmentType;
    }

    public int getAssignmentReSubmitFlag() {
        return assignmentReSubmitFlag;
    }

    public void setAssignmentReSubmitFlag(int assignmentReSubmitFlag) {
        this.assignmentReSubmitFlag = assignmentReSubmitFlag;
    }

    public int getAssignmentIsSubmited() {
        return assignmentIsSubmited;
    }

    public void setAssignmentIsSubmited(int assignmentIsSubmited) {
        this.assignmentIsSubmited = assignmentIsSubmited;
    }

    public int getAssignmentSubmitStatus() {
        return assignmentSubmitStatus;
    }

    public void setAssignmentSubmitStatus(int assignmentSubmitStatus) {
        this.assignmentSubmitStatus = assignmentSubmitStatus;
    }

    public String getAssignmentModuleName() {
        return assignmentModuleName;
    }

    public void setAssignmentModuleName(String assignmentModuleName) {
        this.assignmentModuleName = assignmentModuleName;
    }

    /**
     * The boolean accessors use the is prefix and keep the doubled "Is" from the field name, so
     * bean-style introspection sees a property named assignmentIsAccess.
     */
    public boolean isAssignmentIsAccess() {
        return assignmentIsAccess;
    }

    public void setAssignmentIsAccess(boolean assignmentIsAccess) {
        this.assignmentIsAccess = assignmentIsAccess;
    }

    /**
     * The lock message is stored independently of assignmentIsAccess; setting access to true does
     * not clear it.
     */
    public String getAssignmentLockMessage() {
        return assignmentLockMessage;
    }

    public void setAssignmentLockMessage(String assignmentLockMessage) {
        this.assignmentLockMessage = assignmentLockMessage;
    }

    public Long getAssignmentCourseServerID() {
        return assignmentCourseServerID;
    }

    public void setAssignmentCourseServerID(Long assignmentCourseServerID) {
        this.assignmentCourseServerID = assignmentCourseServerID;
    }

    public String getAssignmentGrade() {
        return assignmentGrade;
    }

    public void setAssignmentGrade(String assignmentGrade) {
        this.assignmentGrade = assignmentGrade;
    }

    public String getAssignmentGradeOn() {
        return assignmentGradeOn;
    }

    public void setAssignmentGradeOn(String assignmentGradeOn) {
        this.assignmentGradeOn = assignmentGradeOn;
    }

    public String getAssignmentFeedbackComment() {
        return assignmentFeedbackComment;
    }

    public void setAssignmentFeedbackComment(String assignmentFeedbackComment) {
        this.assignmentFeedbackComment = assignmentFeedbackComment;
    }

    public String getAssignmentGradingStatus() {
        return assignmentGradingStatus;
    }

    public void setAssignmentGradingStatus(String assignmentGradingStatus) {
        this.assignmentGradingStatus = assignmentGradingStatus;
    }

    public String getAssignmentCourseFullName() {
        return assignmentCourseFullName;
    }

    public void setAssignmentCourseFullName(String assignmentCourseFullName) {
        this.assignmentCourseFullName = assignmentCourseFullName;
    }

    public boolean isAssignmentIsOnlineType() {
        return assignmentIsOnlineType;
    }

    public void setAssignmentIsOnlineType(boolean assignmentIsOnlineType) {
        this.assignmentIsOnlineType = assignmentIsOnlineType;
    }

    public boolean isAssignmentIsFileType() {
        return assignmentIsFileType;
    }

    public void setAssignmentIsFileType(boolean assignmentIsFileType) {
        this.assignmentIsFileType = assignmentIsFileType;
    }

    public Long getAssignmentSubmitedID() {
        return assignmentSubmitedID;
    }

    public void setAssignmentSubmitedID(Long assignmentSubmitedID) {
        this.assignmentSubmitedID = assignmentSubmitedID;
    }

    /**
     * Returns the raw string the setter received, with no trimming or numeric formatting.
     */
    public String getAssignmentUserMarks() {
        return assignmentUserMarks;
    }

    public void setAssignmentUserMarks(String assignmentUserMarks) {
        this.assignmentUserMarks = assignmentUserMarks;
    }

    public String getAssignmentHightestMarks() {
        return assignmentHightestMarks;
    }

    public void setAssignmentHightestMarks(String assignmentHightestMarks) {
        this.assignmentHightestMarks = assignmentHightestMarks;
    }

    public String getAssignmentAvgMarks() {
        return assignmentAvgMarks;
    }

    public void setAssignmentAvgMarks(String assignmentAvgMarks) {
        this.assignmentAvgMarks = assignmentAvgMarks;
    }

    public String getAssignmentGradedBy() {
        return assignmentGradedBy;
    }

    public void setAssignmentGradedBy(String assignmentGradedBy) {
        this.assignmentGradedBy = assignmentGradedBy;
    }

    public String getAssignmentStatus() {
        return assignmentStatus;
    }

    public void setAssignmentStatus(String assignmentStatus) {
        this.assignmentStatus = assignmentStatus;
    }

    /**
     * Only the path string is held; nothing here checks that a file exists at it.
     */
    public String getAssignmentImageLocalPath() {
        return assignmentImageLocalPath;
    }

    public void setAssignmentImageLocalPath(String assignmentImageLocalPath) {
        this.assignmentImageLocalPath = assignmentImageLocalPath;
    }

    public String getAssignmentSubmitedTime() {
        return assignmentSubmitedTime;
    }

    public void setAssignmentSubmitedTime(String assignmentSubmitedTime) {
        this.assignmentSubmitedTime = assignmentSubmitedTime;
    }

    public String getAssignmentSubmitedBy() {
        return assignmentSubmitedBy;
    }

    public void setAssignmentSubmitedBy(String assignmentSubmitedBy) {
        this.assignmentSubmitedBy = assignmentSubmitedBy;
    }

    public String getAssignmentSubmitedStatus() {
        return assignmentSubmitedStatus;
    }

    public void setAssignmentSubmitedStatus(String assignmentSubmitedStatus) {
        this.assignmentSubmitedStatus = assignmentSubmitedStatus;
    }

    public String getAssignmentGradedStatus() {
        return assignmentGradedStatus;
    }

    public void setAssignmentGradedStatus(String assignmentGradedStatus) {
        this.assignmentGradedStatus = assignmentGradedStatus;
    }

    public String getAssignmentSubmitedByUserId() {
        return assignmentSubmitedByUserId;
    }

    public void setAssignmentSubmitedByUserId(String assignmentSubmitedByUserId) {
        this.assignmentSubmitedByUserId = assignmentSubmitedByUserId;
    }

    /**
     * May be null even when start and end times are set, since each timestamp has its own setter.
     */
    public Long getAssignmentCutOffTime() {
        return assignmentCutOffTime;
    }

    public void setAssignmentCutOffTime(Long assignmentCutOffTime) {
        this.assignmentCutOffTime = assignmentCutOffTime;
    }

    /**
     * The local id is a String while the server ids are Long, so the two kinds of id cannot be
     * compared directly.
     */
    public String getAssignmentLocalId() {
        return assignmentLocalId;
    }

    public void setAssignmentLocalId(String assignmentLocalId) {
        this.assignmentLocalId = assignmentLocalId;
    }

}
