/*
 * Describes one course module entry as a plain mutable bean with matching getter and setter pairs
 * and no logic between fields. It holds a contents list plus String attributes for ids, URL, name,
 * visibility, icon, availability window, indent, ordering, status, checksums, course, topic,
 * modification time, and a linked module's type and id. Every value, including the numeric or
 * boolean-looking ones, is kept as a String and starts null.
 */
package com.talbevel.app.bean;

import java.util.List;

public class ResourceListDTO {
    /**
     * Stored by reference and null until setContents runs, so callers must guard before iterating;
     * the getter hands back the same list, not a copy.
     */
    private List<ContentListDTO> contents;
    private String serverId, moduleId,moduleURL,Name,visible,modIcon,modName,modplural,availableFrom,abailableUntill,indent,cmid,description;
    /**
     * sequence, indent and the time fields are Strings, so ordering by a plain String compare is
     * lexical: "10" sorts before "9" unless the value is parsed to a number first.
     */
    private String sequence,Status,serverDataLocalChecksum,serverChecksum,courseId,modifiedTime,topicId;

    /**
     * link_moduleType and link_moduleId are separate from modType and moduleId; nothing here
     * derives one pair from the other.
     */
    private String modType,link_moduleType,link_moduleId;

    public String getModType() {
        return modType;
    }

    public void setModType(String modType) {
        this.modType = modType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleURL() {
        return moduleURL;
    }

    public void setModuleURL(String moduleURL) {
        this.moduleURL = moduleURL;
    }

    public String getName() {
        return Name;
    }

    /**
     * The assignment needs no this. because the field is Name with a capital letter, which the
     * lowercase parameter does not shadow.
     */
    public void setName(String name) {
        Name = name;
    }

    /**
     * visible is a String rather than a boolean, so a visibility check has to compare text and
     * treat null as its own case.
     */
    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getModIcon() {
        return modIcon;
    }

    public void setModIcon(String modIcon) {
        this.modIcon = modIcon;
    }

    public String getModName() {
        return modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    public String getModplural() {
        return modplural;
    }

    public void setModplural(String modplural) {
        this.modplural = modplural;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    public String getAbailableUntill() {
        return abailableUntill;
    }

    public void setAbailableUntill(String abailableUntill) {
        this.abailableUntill = abailableUntill;
    }

    public String getIndent() {
        return indent;
    }

    public void setIndent(String indent) {
        this.indent = indent;
    }

    public List<ContentListDTO> getContents() {
        return contents;
    }

    public void setContents(List<ContentListDTO> contents) {
        this.contents = contents;
    }

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * As with setName, the capitalised field Status lets the assignment omit this. without being
     * shadowed by the status parameter.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getServerDataLocalChecksum() {
        return serverDataLocalChecksum;
    }

    public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
        this.serverDataLocalChecksum = serverDataLocalChecksum;
    }

    public String getServerChecksum() {
        return serverChecksum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getLink_moduleType() {
        return link_moduleType;
    }

    public void setLink_moduleType(String link_moduleType) {
        this.link_moduleType = link_moduleType;
    }

    public String getLink_moduleId() {
        return link_moduleId;
    }

    public void setLink_moduleId(String link_moduleId) {
        this.link_moduleId = link_moduleId;
    }
}
