/*
 * Holds one student's row of search, enrollment, wallet and attendance data as plain strings, ints
 * and booleans, with a getter and setter per field. Nothing is validated, converted or derived,
 * and no setter touches any field but its own. Related values, such as the several status fields,
 * must therefore be kept consistent by callers. Unlike the two Gson beans beside it, the class has
 * no serialization annotations and does not implement Serializable.
 */
package com.talbevel.app.bean;

public class SearchAndEnrollDTO {

    /**
     * Every String field starts null, so a getter returns null until its setter has run.
     */
    private String studentID;
    private String courseID;
    /**
     * Dates are kept as raw strings with no enforced format, so any comparison or parsing depends
     * on what callers store.
     */
    private String enrollmentDate;
    private String enrollmentStatus;

    private String studentName;

    private String studentEmail;

    private String studentMobile;

    /**
     * The wallet detail and userCurrency are independent strings; nothing here pairs or parses
     * them.
     */
    private String userWalletDetail;

    /**
     * This boolean is separate from both enrollmentStatus and studentEnrollmentStatus. Setting one
     * of the three never updates the others, and this one starts false.
     */
    public boolean isStudentEnrollStatus() {
        return studentEnrollStatus;
    }

    public void setStudentEnrollStatus(boolean studentEnrollStatus) {
        this.studentEnrollStatus = studentEnrollStatus;
    }

    private boolean studentEnrollStatus;

    private String studentEnrollmentStatus;
    private String studentEnrollmentDate;

    public String getStudentMobile() {
        return studentMobile;
    }

    public void setStudentMobile(String studentMobile) {
        this.studentMobile = studentMobile;
    }

    public String getStudentEnrollmentStatus() {
        return studentEnrollmentStatus;
    }

    public void setStudentEnrollmentStatus(String studentEnrollmentStatus) {
        this.studentEnrollmentStatus = studentEnrollmentStatus;
    }

    public String getStudentEnrollmentDate() {
        return studentEnrollmentDate;
    }

    public void setStudentEnrollmentDate(String studentEnrollmentDate) {
        this.studentEnrollmentDate = studentEnrollmentDate;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getEnrollmentDate() {
        return enrollmentDate;
    }

    public void setEnrollmentDate(String enrollmentDate) {
        this.enrollmentDate = enrollmentDate;
    }

    public String getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public void setEnrollmentStatus(String enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentEmail() {
        return studentEmail;
    }

    public void setStudentEmail(String studentEmail) {
        this.studentEmail = studentEmail;
    }

    public String getUserWalletDetail() {
        return userWalletDetail;
    }

    public void setUserWalletDetail(String userWalletDetail) {
        this.userWalletDetail = userWalletDetail;
    }

    public String getUserCurrency() {
        return userCurrency;
    }

    public void setUserCurrency(String userCurrency) {
        this.userCurrency = userCurrency;
    }

    private String userCurrency;

    public String getEnrollmentStudents() {
        return enrollmentStudents;
    }

    public void setEnrollmentStudents(String enrollmentStudents) {
        this.enrollmentStudents = enrollmentStudents;
    }

    /**
     * enrollmentStudents is a single String, not a collection, so any list of students it holds
     * has to be encoded and decoded by callers.
     */
    private String enrollmentStudents;

    public String getEnrollmentCourseId() {
        return enrollmentCourseId;
    }

    public void setEnrollmentCourseId(String enrollmentCourseId) {
        this.enrollmentCourseId = enrollmentCourseId;
    }

    /**
     * enrollmentCourseId is stored apart from courseID, and the two are never compared or
     * synchronized here.
     */
    private String enrollmentCourseId;

    private String studentFirstName;
    private String studentLastName;
    private String studentRepresentative;

    /**
     * The attendance status is an int that starts at 0, so an unset status reads as 0. Which
     * numbers mean what is decided outside this class.
     */
    private int studentAttendanceStatus;

    /**
     * setStudentAttendanceStatus does not flip this flag. A caller that changes the status must
     * also call setStudentAttendanceChanged(true) if it relies on the flag to find edited rows.
     */
    public boolean isStudentAttendanceChanged() {
        return studentAttendanceChanged;
    }

    public void setStudentAttendanceChanged(boolean studentAttendanceChanged) {
        this.studentAttendanceChanged = studentAttendanceChanged;
    }

    /**
     * Starts false, so a freshly built object reports no attendance change.
     */
    private boolean studentAttendanceChanged;
    private String studentWifiId;
    private String studentAttendReason;
    /**
     * The attendance date and open time are separate raw strings with no format check, and either
     * may be set without the other.
     */
    private String studentAttendanceDate;
    private String studentAttendanceOpenTime;

    public String getStudentFirstName() {
        return studentFirstName;
    }

    public void setStudentFirstName(String studentFirstName) {
        this.studentFirstName = studentFirstName;
    }

    public String getStudentLastName() {
        return studentLastName;
    }

    public void setStudentLastName(String studentLastName) {
        this.studentLastName = studentLastName;
    }

    public String getStudentRepresentative() {
        return studentRepresentative;
    }

    public void setStudentRepresentative(String studentRepresentative) {
        this.studentRepresentative = studentRepresentative;
    }

    public int getStudentAttendanceStatus() {
        return studentAttendanceStatus;
    }

    public void setStudentAttendanceStatus(int studentAttendanceStatus) {
        this.studentAttendanceStatus = studentAttendanceStatus;
    }

    public String getStudentWifiId() {
        return studentWifiId;
    }

    public void setStudentWifiId(String studentWifiId) {
        this.studentWifiId = studentWifiId;
    }

    public String getStudentAttendReason() {
        return studentAttendReason;
    }

    public void setStudentAttendReason(String studentAttendReason) {
        this.studentAttendReason = studentAttendReason;
    }

    public String getStudentAttendanceDate() {
        return studentAttendanceDate;
    }

    public void setStudentAttendanceDate(String studentAttendanceDate) {
        this.studentAttendanceDate = studentAttendanceDate;
    }

    public String getStudentAttendanceOpenTime() {
        return studentAttendanceOpenTime;
    }

    public void setStudentAttendanceOpenTime(String studentAttendanceOpenTime) {
        this.studentAttendanceOpenTime = studentAttendanceOpenTime;
    }
}
