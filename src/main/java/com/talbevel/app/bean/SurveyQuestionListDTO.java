/*
 * Plain holder set field by field through its setters. Every scalar value is a string, and the
 * choices are a list the caller supplies. The setter stores the given list itself without copying
 * it, so later changes to that list show through the getter.
 */
package com.talbevel.app.bean;

import java.util.List;

/**
 * One survey question with its choices, filled from the survey question answer by JSONFactory.
 */
public class SurveyQuestionListDTO {

	private String id;
	private String name;
	private String type;
	/**
	 * type and type_id are stored separately; nothing here keeps them consistent.
	 */
	private String type_id;
	private String content;
	/**
	 * position is a string, so ordering questions by it needs parsing; as text, "10" sorts before
	 * "2".
	 */
	private String position;
	private String length;
	/**
	 * length, precise and the header info are kept as strings with no range check.
	 */
	private String precise;
	private String preciseZeroHeaderInfo;
	/**
	 * required and deleted are strings rather than booleans, so callers compare the text.
	 */
	private String required;
	private String deleted;
	private String questionImageArr;
	private String surveyImgSize;
	/**
	 * The choice list reads null until set, so callers iterating it must check first.
	 */
	private List<SurveyQuestionChoiceListListDTO> surveyquestionchoiceList;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getPrecise() {
		return precise;
	}

	public void setPrecise(String precise) {
		this.precise = precise;
	}

	public String getPreciseZeroHeaderInfo() {
		return preciseZeroHeaderInfo;
	}

	public void setPreciseZeroHeaderInfo(String preciseZeroHeaderInfo) {
		this.preciseZeroHeaderInfo = preciseZeroHeaderInfo;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public String getQuestionImageArr() {
		return questionImageArr;
	}

	public void setQuestionImageArr(String questionImageArr) {
		this.questionImageArr = questionImageArr;
	}

	public String getSurveyImgSize() {
		return surveyImgSize;
	}

	public void setSurveyImgSize(String surveyImgSize) {
		this.surveyImgSize = surveyImgSize;
	}

	public List<SurveyQuestionChoiceListListDTO> getSurveyquestionchoiceList() {
		return surveyquestionchoiceList;
	}

	public void setSurveyquestionchoiceList(List<SurveyQuestionChoiceListListDTO> surveyquestionchoiceList) {
		this.surveyquestionchoiceList = surveyquestionchoiceList;
	}
}
