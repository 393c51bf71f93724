/*
 * Describes one moved item as six Strings: its cmid, module name, server id, course id, topic id
 * and modification time. Values are stored exactly as given, with no parsing, so the ids and the
 * time stay text and comparing or sorting them needs conversion by the caller.
 */
package com.talbevel.app.bean;

public class TopicMovedListDTO {
    /**
     * Each field joins the movedItem prefix to a suffix in its own casing, and the accessors
     * repeat that exact casing, for example getMovedItemcmid and getMovedItemServerId.
     */
    private String movedItemcmid;
    private String movedItemmodName;
    private String movedItemServerId;
    private String movedItemcourseId;
    private String movedItemtopicId;
    private String movedItemtimemodified;

    public String getMovedItemcmid() {
        return movedItemcmid;
    }

    public void setMovedItemcmid(String movedItemcmid) {
        this.movedItemcmid = movedItemcmid;
    }

    public String getMovedItemmodName() {
        return movedItemmodName;
    }

    public void setMovedItemmodName(String movedItemmodName) {
        this.movedItemmodName = movedItemmodName;
    }

    public String getMovedItemServerId() {
        return movedItemServerId;
    }

    public void setMovedItemServerId(String movedItemServerId) {
        this.movedItemServerId = movedItemServerId;
    }

    public String getMovedItemcourseId() {
        return movedItemcourseId;
    }

    public void setMovedItemcourseId(String movedItemcourseId) {
        this.movedItemcourseId = movedItemcourseId;
    }

    public String getMovedItemtopicId() {
        return movedItemtopicId;
    }

    public void setMovedItemtopicId(String movedItemtopicId) {
        this.movedItemtopicId = movedItemtopicId;
    }

    public String getMovedItemtimemodified() {
        return movedItemtimemodified;
    }

    public void setMovedItemtimemodified(String movedItemtimemodified) {
        this.movedItemtimemodified = movedItemtimemodified;
    }
}
