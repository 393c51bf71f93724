/*
 * Wraps an assignment's list of AssignmentGetUserFlag entries together with its assignment id and
 * module name, as Gson parses them from the keys named in the annotations.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentGetUserFlagDTO {
    @SerializedName("modname")
    private String modname;
    @SerializedName("assignmentid")
    private String assignmentid;
    /**
     * Null when the JSON lacks "userflags"; the getter returns the stored list itself, not a copy.
     */
    @SerializedName("userflags")
    private ArrayList<AssignmentGetUserFlag> userflags;


    public String getModname() {
        return modname;
    }

    public void setModname(String modname) {
        this.modname = modname;
    }

    public String getAssignmentid() {
        return assignmentid;
    }

    public void setAssignmentid(String assignmentid) {
        this.assignmentid = assignmentid;
    }

    public ArrayList<AssignmentGetUserFlag> getUserflags() {
        return userflags;
    }

    public void setUserflags(ArrayList<AssignmentGetUserFlag> userflags) {
        this.userflags = userflags;
    }
}
