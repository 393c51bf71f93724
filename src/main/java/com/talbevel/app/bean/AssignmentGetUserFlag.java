/*
 * Represents one entry of a per-user flag list, binding JSON keys through Gson's @SerializedName
 * with plain getters and setters. Every value is a String, including the user id and the due-date
 * extension, so any numeric or boolean meaning is left to the caller to parse.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class AssignmentGetUserFlag {
    /**
     * The JSON key is "userid" but the field and accessors use userId; the annotation, not the
     * field name, controls parsing.
     */
    @SerializedName("userid")
    private String userId;
    @SerializedName("locked")
    private String locked;
    @SerializedName("mailed")
    private String mailed;
    @SerializedName("extensionduedate")
    private String extensionduedate;
    @SerializedName("workflowstate")
    private String workflowstate;
    @SerializedName("allocatedmarker")
    private String allocatedmarker;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLocked() {
        return locked;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }

    public String getMailed() {
        return mailed;
    }

    public void setMailed(String mailed) {
        this.mailed = mailed;
    }

    public String getExtensionduedate() {
        return extensionduedate;
    }

    public void setExtensionduedate(String extensionduedate) {
        this.extensionduedate = extensionduedate;
    }

    public String getWorkflowstate() {
        return workflowstate;
    }

    public void setWorkflowstate(String workflowstate) {
        this.workflowstate = workflowstate;
    }

    public String getAllocatedmarker() {
        return allocatedmarker;
    }

    public void setAllocatedmarker(String allocatedmarker) {
        this.allocatedmarker = allocatedmarker;
    }
}
