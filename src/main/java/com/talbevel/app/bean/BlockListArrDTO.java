/*
 * Holds one content block's state as plain fields with getters and setters: several id fields,
 * names and text, timing and progress values, sync and choice markers, and a nested
 * ActivityBlockDTO list. Fields are declared in several places, some after the accessors that use
 * them; Java allows this, and since none has an initialiser the order has no effect. Apart from
 * blockForumCheck, every scalar is a String, so weightage, times and progress are stored as
 * unparsed text. Unlike the Serialized classes, no field carries @SerializedName.
 */
package com.talbevel.app.bean;

import java.util.ArrayList;

public class BlockListArrDTO {

	/**
	 * blockId, blockUniqueId, blockLocalId and blocktopicId are independent fields; setting one
	 * never updates another, and nothing here keeps them consistent.
	 */
	private String blockId;
	private String blockUniqueId;
	private String blockTopicSection;
	private String blockCourseId;
	private String blockModifiedTime;
	private String blockLocalId;
	private String actionChoice;
	/**
	 * A primitive, so unlike the String fields it can never be null and reads false until
	 * setBlockForumCheck is called.
	 */
	private boolean blockForumCheck;
	/**
	 * Three fields share one declaration; each still has its own getter and setter.
	 */
	private String status,message,blockName;
	private String weightagevalue, idealtimespent;
	/**
	 * isblockSynced is a String rather than a boolean, so its accessors are getIsblockSynced and
	 * setIsblockSynced, callers compare text, and null is possible.
	 */
	private String isblockSynced;

	public String getServerDataLocalChecksum() {
		return serverDataLocalChecksum;
	}

	public void setServerDataLocalChecksum(String serverDataLocalChecksum) {
		this.serverDataLocalChecksum = serverDataLocalChecksum;
	}

	/**
	 * Declared after its accessors, which Java allows because field declaration order matters only
	 * for initialisers, and this field has none.
	 */
	private String serverDataLocalChecksum;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getBlockName() {
		return blockName;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	public String getWeightagevalue() {
		return weightagevalue;
	}

	public void setWeightagevalue(String weightagevalue) {
		this.weightagevalue = weightagevalue;
	}

	public String getIdealtimespent() {
		return idealtimespent;
	}

	public void setIdealtimespent(String idealtimespent) {
		this.idealtimespent = idealtimespent;
	}

	public String getBlocktopicId() {
		return blocktopicId;
	}

	public void setBlocktopicId(String blocktopicId) {
		this.blocktopicId = blocktopicId;
	}

	public String getContentvalue() {
		return contentvalue;
	}

	public void setContentvalue(String contentvalue) {
		this.contentvalue = contentvalue;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getPausestatus() {
		return pausestatus;
	}

	public void setPausestatus(String pausestatus) {
		this.pausestatus = pausestatus;
	}

	public String getActualltimespent() {
		return actualltimespent;
	}

	public void setActualltimespent(String actualltimespent) {
		this.actualltimespent = actualltimespent;
	}

	public String getTotalprogress() {
		return totalprogress;
	}

	public void setTotalprogress(String totalprogress) {
		this.totalprogress = totalprogress;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getCreationtime() {
		return creationtime;
	}

	public void setCreationtime(String creationtime) {
		this.creationtime = creationtime;
	}

	private String blocktopicId, contentvalue;
	private String serverChecksum, blockSummary;
	/**
	 * Stored and returned by reference with no copy, and null until set, so activities added
	 * through the getter change this block directly.
	 */
	private ArrayList<ActivityBlockDTO> blockActivitiesArrayList;
	/**
	 * sequence is a String, so a plain text comparison would order "10" before "9"; numeric
	 * ordering needs parsing first.
	 */
	private String sectionName, keywords, pausestatus, actualltimespent, totalprogress, sequence, creationtime;

	public String getBlockId() {
		return blockId;
	}

	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}

	public String getServerChecksum() {
		return serverChecksum;
	}

	public void setServerChecksum(String serverChecksum) {
		this.serverChecksum = serverChecksum;
	}

	public ArrayList<ActivityBlockDTO> getBlockActivitiesArrayList() {
		return blockActivitiesArrayList;
	}

	public void setBlockActivitiesArrayList(
			ArrayList<ActivityBlockDTO> blockActivitiesArrayList) {
		this.blockActivitiesArrayList = blockActivitiesArrayList;
	}

	public String getBlockSummary() {
		return blockSummary;
	}

	public void setBlockSummary(String blockSummary) {
		this.blockSummary = blockSummary;
	}

	public String getBlockUniqueId() {
		return blockUniqueId;
	}

	public void setBlockUniqueId(String blockUniqueId) {
		this.blockUniqueId = blockUniqueId;
	}

	public String getBlockCourseId() {
		return blockCourseId;
	}

	public void setBlockCourseId(String blockCourseId) {
		this.blockCourseId = blockCourseId;
	}

	public String getBlockModifiedTime() {
		return blockModifiedTime;
	}

	public void setBlockModifiedTime(String blockModifiedTime) {
		this.blockModifiedTime = blockModifiedTime;
	}

	public String getBlockLocalId() {
		return blockLocalId;
	}

	public void setBlockLocalId(String blockLocalId) {
		this.blockLocalId = blockLocalId;
	}

	public String getActionChoice() {
		return actionChoice;
	}

	public void setActionChoice(String actionChoice) {
		this.actionChoice = actionChoice;
	}

	/**
	 * The only accessor here with the is- prefix, because blockForumCheck is the only boolean
	 * field.
	 */
	public boolean isBlockForumCheck() {
		return blockForumCheck;
	}

	public void setBlockForumCheck(boolean blockForumCheck) {
		this.blockForumCheck = blockForumCheck;
	}

	public String getIsblockSynced() {
		return isblockSynced;
	}

	public void setIsblockSynced(String isblockSynced) {
		this.isblockSynced = isblockSynced;
	}

	public String getBlockTopicSection() {
		return blockTopicSection;
	}

	public void setBlockTopicSection(String blockTopicSection) {
		this.blockTopicSection = blockTopicSection;
	}

}
