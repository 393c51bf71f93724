/*
 * Holds an assignment's submissions list as parsed by Gson, plus status, checksum and id strings.
 * Only the first three fields carry @SerializedName. Under Gson's default naming the remaining
 * four match JSON keys by their exact Java names, so renaming any of them changes which key fills
 * it.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentGradeDetailDTO {
    @SerializedName("assignmentid")
    private String assignmentid;
    @SerializedName("modname")
    private String modname;
    @SerializedName("submissions")
    private ArrayList<AssignmentGradeSubmissionListDTO> submissions;

    /**
     * The field name starts with a capital S, so the JSON key it matches is "Status", not
     * "status". setStatus assigns it directly because the lower-case parameter does not shadow it.
     */
    private String Status;
    private String serverchecksum;
    /**
     * The server checksum and this local one are stored side by side; nothing in this class
     * compares them.
     */
    private String serverDataLocalChecksum;
    private String id;
    public String getModname() {
        return modname;
    }

    public void setModname(String modname) {
        this.modname = modname;
    }

    public ArrayList<AssignmentGradeSubmissionListDTO> getSubmissions() {
        return submissions;
    }

    public void setSubmissions(ArrayList<AssignmentGradeSubmissionListDTO> submissions) {
        this.submissions = submissions;
    }

    public String getAssignmentid() {
        return assignmentid;
    }

    public void setAssignmentid(String assignmentid) {
        this.assignmentid = assignmentid;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public String getServerchecksum() {
        return serverchecksum;
    }

    public void setServerchecksum(String serverchecksum) {
        this.serverchecksum = serverchecksum;
    }
}
