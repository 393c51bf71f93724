/*
 * Gson target for the live classes of a course: "totalcount", "maxModifiedTime" and "data" are
 * mapped by annotation, and status by its field name. training_courseId and two checksum fields
 * have no annotation and sit alongside them.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable works for a non-null data array only if TalbevelLiveClassTrainingData
 * is serializable too; otherwise Java serialization throws NotSerializableException.
 */
public class TalbevelCourseLiveClassDto implements Serializable {

    /**
     * status, totalcount and data have package access, so other classes in com.talbevel.app.bean can
     * change them without the setters.
     */
    String status;
    @SerializedName("totalcount")
    int totalcount;
    /**
     * Stored as a String, so it needs a parse before any numeric comparison.
     */
    @SerializedName("maxModifiedTime")
    private String maxModifiedTime;

    private String serverChecksum;
    private String training_courseId;
    private String serverDataLocalChecksum;

    /**
     * Stays null, not an empty array, when the JSON has no "data" key.
     */
    @SerializedName("data")
    TalbevelLiveClassTrainingData[] data;

    public String getTraining_courseId() { return training_courseId; }

    public void setTraining_courseId(String training_courseId) { this.training_courseId = training_courseId; }

    public String getMaxModifiedTime() {   return maxModifiedTime;  }

    public void setMaxModifiedTime(String maxModifiedTime) { this.maxModifiedTime = maxModifiedTime; }

    public String getServerChecksum() { return serverChecksum; }

    public void setServerChecksum(String serverChecksum) { this.serverChecksum = serverChecksum; }

    public String getServerDataLocalChecksum() { return serverDataLocalChecksum; }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) { this.serverDataLocalChecksum = serverDataLocalChecksum; }

    public TalbevelLiveClassTrainingData[] getData() { return data; }

    public void setData(TalbevelLiveClassTrainingData[] data) {  this.data = data; }

    public int getTotalcount() {   return totalcount;  }

    public void setTotalcount(int totalcount) {  this.totalcount = totalcount;    }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }
}
