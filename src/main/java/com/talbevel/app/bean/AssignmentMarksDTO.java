/*
 * Holds one assignment's marks record in the shape Gson reads from JSON. Each annotated field is
 * filled from the key named in its @SerializedName, and every value, marks and times included,
 * stays a raw String with no parsing or checking. The getters and setters only copy references, so
 * a caller that compares marks or orders by time must convert the strings itself and must allow
 * null where a key was absent.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class AssignmentMarksDTO {

@SerializedName("courseID")
private String courseID;
@SerializedName("sectionID")
private String sectionID;
/**
 * Gson key matching is case-sensitive, so courseID, sectionID and id must match the JSON keys
 * letter for letter or the fields stay null.
 */
@SerializedName("id")
private String id;

public String getType() {
    return type;
}

public void setType(String type) {
    this.type = type;
}

/**
 * Declared after its accessors; field order has no effect on Gson, which binds by key.
 */
@SerializedName("type")
private String type;
@SerializedName("name")
private String name;
/**
 * Marks are strings, so "9" sorts after "10" as text; parse them before comparing against
 * highestMarks or averageMarks.
 */
@SerializedName("currentUserMarks")
private String currentUserMarks;
@SerializedName("serverid")
private String serverid;
@SerializedName("highestMarks")
private String highestMarks;
@SerializedName("averageMarks")
private String averageMarks;
@SerializedName("sectionName")
private String sectionName;
@SerializedName("courseName")
private String courseName;
@SerializedName("availablefrom")
private String availablefrom;
    @SerializedName("availableuntil")
    private String availableuntil;
    @SerializedName("modifiedtime")
    private String modifiedtime;
    @SerializedName("gradingtime")
    private String gradingtime;
    private String topicId;

public String getCourseID() {
return courseID;
}

public void setCourseID(String courseID) {
this.courseID = courseID;
}

public String getCourseName() {
return courseName;
}

public void setCourseName(String courseName) {
this.courseName = courseName;
}

public String getSectionID() {
return sectionID;
}

public void setSectionID(String sectionID) {
this.sectionID = sectionID;
}

public String getSectionName() {
    return sectionName;
}

public void setSectionName(String sectionName) {
    this.sectionName = sectionName;
}

public String getId() {
return id;
}

public void setId(String id) {
this.id = id;
}

public String getName() {
return name;
}

public void setName(String name) {
this.name = name;
}

public String getCurrentUserMarks() {
return currentUserMarks;
}

public void setCurrentUserMarks(String currentUserMarks) {
this.currentUserMarks = currentUserMarks;
}

public String getServerid() {
return serverid;
}

public void setServerid(String serverid) {
this.serverid = serverid;
}

public String getHighestMarks() {
return highestMarks;
}

public void setHighestMarks(String highestMarks) {
this.highestMarks = highestMarks;
}

public String getAverageMarks() {
return averageMarks;
}

public void setAverageMarks(String averageMarks) {
this.averageMarks = averageMarks;
}

    public String getAvailablefrom() {
        return availablefrom;
    }

    public void setAvailablefrom(String availablefrom) {
        this.availablefrom = availablefrom;
    }

    public String getAvailableuntil() {
        return availableuntil;
    }

    public void setAvailableuntil(String availableuntil) {
        this.availableuntil = availableuntil;
    }

    public String getModifiedtime() {
        return modifiedtime;
    }

    public void setModifiedtime(String modifiedtime) {
        this.modifiedtime = modifiedtime;
    }

    public String getGradingtime() {
        return gradingtime;
    }

    public void setGradingtime(String gradingtime) {
        this.gradingtime = gradingtime;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
