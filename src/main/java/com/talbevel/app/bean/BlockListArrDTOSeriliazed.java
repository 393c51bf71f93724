/*
 * Maps one block entry from JSON with Gson, and every field is annotated with a key spelled
 * exactly like the field name. Renaming a field therefore keeps its JSON key, while changing an
 * annotation changes what is read. All fields are Strings, so times, weightage, progress and
 * sequence values stay as text, and any key missing from the JSON leaves its field null. Accessors
 * sit between field declarations, which has no effect on behaviour.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

public class BlockListArrDTOSeriliazed {

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	@SerializedName("topicid")
	private String topicid;

	@SerializedName("timemodified")
	private String timemodified;

	public String getTimemodified() {
		return timemodified;
	}

	public void setTimemodified(String timemodified) {
		this.timemodified = timemodified;
	}

	public String getBlockid() {
		return blockid;
	}

	public void setBlockid(String blockid) {
		this.blockid = blockid;
	}

	/**
	 * blockid and blockserverid come from two distinct keys and are read independently; nothing
	 * here checks that they agree or that either is present.
	 */
	@SerializedName("blockid")
	private String blockid;

	public String getBlock_name() {
		return block_name;
	}

	public void setBlock_name(String block_name) {
		this.block_name = block_name;
	}

	public String getSection_name() {
		return section_name;
	}

	public void setSection_name(String section_name) {
		this.section_name = section_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Keys with underscores keep them in the field names, which is why the accessors are named
	 * getBlock_name and getSection_name.
	 */
	@SerializedName("block_name")
	private String block_name;
	@SerializedName("section_name")
	private String section_name;
	@SerializedName("content")
	private String content;
	@SerializedName("keywords")
	private String keywords;

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	@SerializedName("weightagevalue")
	private String weightagevalue;

	public String getWeightagevalue() {
		return weightagevalue;
	}

	public void setWeightagevalue(String weightagevalue) {
		this.weightagevalue = weightagevalue;
	}

	/**
	 * pause is a String, not a boolean, so its getter is getPause rather than an is- accessor, and
	 * it may be null.
	 */
	@SerializedName("pause")
	private String pause;

	public String getPause() {
		return pause;
	}

	public void setPause(String pause) {
		this.pause = pause;
	}

	public String getIdealtimespent() {
		return idealtimespent;
	}

	public void setIdealtimespent(String idealtimespent) {
		this.idealtimespent = idealtimespent;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getActualltimespent() {
		return actualltimespent;
	}

	public void setActualltimespent(String actualltimespent) {
		this.actualltimespent = actualltimespent;
	}

	@SerializedName("idealtimespent")
	private String idealtimespent;
	@SerializedName("sequence")
	private String sequence;
	/**
	 * actualltimespent has a double l in both the key and the field, so the JSON must use that
	 * spelling or the value stays null.
	 */
	@SerializedName("actualltimespent")
	private String actualltimespent;

	public String getTotalprogress() {
		return totalprogress;
	}

	public void setTotalprogress(String totalprogress) {
		this.totalprogress = totalprogress;
	}

	public String getCreationtime() {
		return creationtime;
	}

	public void setCreationtime(String creationtime) {
		this.creationtime = creationtime;
	}

	@SerializedName("totalprogress")
	private String totalprogress;

	@SerializedName("creationtime")
	private String creationtime;

	@SerializedName("blockserverid")
	private String blockserverid;

	public String getBlockserverid() {
		return blockserverid;
	}

	public void setBlockserverid(String blockserverid) {
		this.blockserverid = blockserverid;
	}

}
