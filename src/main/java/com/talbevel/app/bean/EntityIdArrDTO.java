/*
 * Mutable parameter object with no JSON annotations that bundles values a caller may need for one
 * request or sync step. These include entity ids and modified times, checksums, block, topic and
 * course details, an old and a new password, two File references and several status strings. Each
 * field is a private value with a plain getter and setter; nothing is validated, derived or
 * cleared, so callers choose which subset to fill and read back only what they set. Times, counts
 * and flags are strings, so any parsing happens outside this class.
 */
package com.talbevel.app.bean;

import java.io.File;

public class EntityIdArrDTO {

    /**
     * Every reference field starts null and fromLogin starts false until a setter runs.
     */
    private String entityId;
    private String entityModifiedTime;
    /**
     * A single String; if several checksums are passed, the caller encodes them in it.
     */
    private String serverChecksumArr;
    private String blockName;
    private String clientreceived;
    /**
     * The old and new password are stored side by side; nothing here compares or checks them.
     */
    private String newPassword;
    private String oldPassword;
    private boolean fromLogin;
    /**
     * A File object despite the path-like name, independent of fileObject declared further down.
     */
    private File filePath;
    /**
     * Because the field name starts with set, its accessors read setSetServiceDataStatus and
     * getSetServiceDataStatus.
     */
    private String setServiceDataStatus;

    public String getSurveyRespondentType() {
        return surveyRespondentType;
    }

    public void setSurveyRespondentType(String surveyRespondentType) {
        this.surveyRespondentType = surveyRespondentType;
    }

    /**
     * Declared after its accessors; field order has no effect on behaviour.
     */
    private String surveyRespondentType;

    private String id;
    private String courseId;
    private String topicId;

    public String getClientreceived() {
        return clientreceived;
    }

    public void setClientreceived(String clientreceived) {
        this.clientreceived = clientreceived;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityModifiedTime() {
        return entityModifiedTime;
    }

    public void setEntityModifiedTime(String entityModifiedTime) {
        this.entityModifiedTime = entityModifiedTime;
    }

    public String getServerChecksumArr() {
        return serverChecksumArr;
    }

    public void setServerChecksumArr(String serverChecksumArr) {
        this.serverChecksumArr = serverChecksumArr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSetServiceDataStatus() {
        return setServiceDataStatus;
    }

    public void setSetServiceDataStatus(String setServiceDataStatus) {
        this.setServiceDataStatus = setServiceDataStatus;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }


    /**
     * Held as text; any date comparison is left to callers.
     */
    private String maxDate;

    public String getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }


    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    private String topicName;
    /**
     * sequence and visible are strings, so any numeric or boolean meaning is decided by callers.
     */
    private String sequence;
    private String visible;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }



    /**
     * One string; any list inside it is encoded by whoever sets it.
     */
    private String allowedList;

    public String getAllowedList() {
        return allowedList;
    }

    public void setAllowedList(String allowedList) {
        this.allowedList = allowedList;
    }

    private String appDeletedFlag;

    public String getAppDeletedFlag() {
        return appDeletedFlag;
    }

    public void setAppDeletedFlag(String appDeletedFlag) {
        this.appDeletedFlag = appDeletedFlag;
    }

    private String serviceStatus;

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    private String deletedValue;

    public String getDeletedValue() {
        return deletedValue;
    }

    public void setDeletedValue(String deletedValue) {
        this.deletedValue = deletedValue;
    }

    private String blockId;

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    /**
     * A count kept as a string; callers parse it.
     */
    private String totalRecord;

    public String getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(String totalRecord) {
        this.totalRecord = totalRecord;
    }

    private String detailResponseReceived;

    public String getDetailResponseReceived() {
        return detailResponseReceived;
    }

    public void setDetailResponseReceived(String detailResponseReceived) {
        this.detailResponseReceived = detailResponseReceived;
    }

    /**
     * Free-form text; the class places no format on it.
     */
    private String dataString;

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public boolean isFromLogin() {
        return fromLogin;
    }

    public void setFromLogin(boolean fromLogin) {
        this.fromLogin = fromLogin;
    }

    public File getFilePath() {
        return filePath;
    }

    public void setFilePath(File filePath) {
        this.filePath = filePath;
    }

    /**
     * Second File reference; setting it does not change filePath, and setting filePath does not
     * change it.
     */
    private File fileObject;

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public File getFileObject() {
        return fileObject;
    }

    public void setFileObject(File fileObject) {
        this.fileObject = fileObject;
    }


    /**
     * Plain string with no checked set of values.
     */
    private String moduleType;

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

}
