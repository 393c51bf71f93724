/*
 * Holds one forum post record with its text, author, ids, status and file upload and download
 * details as plain mutable fields. Nothing here validates values or connects fields, so every
 * String starts null, both flags start false and both ints start at 0 until a setter runs.
 */
package com.talbevel.app.bean;

public class PendingForumPostListDTO {
    private String subject;
    private String userId;
    private String userName;
    private String timeModified;
    private String message;
    private String discussionId;
    private String forumId;
    private String courseId;
    private String status;
    /**
     * Kept separate from localID, and no code here fills one from the other, so a record may carry
     * either, both or neither.
     */
    private String returnForumServerId;
    /**
     * This int defaults to 0, so an unset message type cannot be told apart from one explicitly
     * set to 0; position below behaves the same way.
     */
    private int messageType;
    private String localID;
    /**
     * Stored as one opaque string, and any structure inside it is read elsewhere.
     */
    private String whiteboardParams;
    private int position;

    /**
     * The two flags and the file name and URL fields below are independent. Setting a flag does
     * not fill or clear the matching file name, so callers must keep them consistent.
     */
    private boolean isDownloaded;
    private boolean isUploaded;
    private String uploadedFileName;
    private String downloadedFileName;
    private String downLoadFileUrl;
    /**
     * Parent is a String, so it is null on a new object rather than holding any default id.
     */
    private String parent;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTimeModified() {
        return timeModified;
    }

    public void setTimeModified(String timeModified) {
        this.timeModified = timeModified;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(String discussionId) {
        this.discussionId = discussionId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReturnForumServerId() {
        return returnForumServerId;
    }

    public void setReturnForumServerId(String returnForumServerId) {
        this.returnForumServerId = returnForumServerId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getLocalID() {
        return localID;
    }

    public void setLocalID(String localID) {
        this.localID = localID;
    }

    public String getWhiteboardParams() {
        return whiteboardParams;
    }

    public void setWhiteboardParams(String whiteboardParams) {
        this.whiteboardParams = whiteboardParams;
    }

    /**
     * Follows the JavaBeans boolean form: the property is named downloaded, with isDownloaded() as
     * its reader and setDownloaded() as its writer. isUploaded works the same way.
     */
    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public String getUploadedFileName() {
        return uploadedFileName;
    }

    public void setUploadedFileName(String uploadedFileName) {
        this.uploadedFileName = uploadedFileName;
    }

    public String getDownloadedFileName() {
        return downloadedFileName;
    }

    public void setDownloadedFileName(String downloadedFileName) {
        this.downloadedFileName = downloadedFileName;
    }

    public String getDownLoadFileUrl() {
        return downLoadFileUrl;
    }

    public void setDownLoadFileUrl(String downLoadFileUrl) {
        this.downLoadFileUrl = downLoadFileUrl;
    }
}
