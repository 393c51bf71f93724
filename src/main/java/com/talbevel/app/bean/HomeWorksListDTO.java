/*
 * A plain holder filled by setters and read by getters, with no checks. marks and maxMarks are
 * strings, so any ratio needs both parsed first: marks "18" of maxMarks "20" gives 18/20 = 0.9.
 */
package com.talbevel.app.bean;

/**
 * One homework or graded result shown on the parent dashboard, read from the local database.
 */
public class HomeWorksListDTO {

	private String name;
	private String topic_name;
	private String teacher;
	/**
	 * The date stays as text in whatever form the row held.
	 */
	private String date;
	private String marks;
	private String maxMarks;
	private String category;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTopic_name() {
		return topic_name;
	}

	public void setTopic_name(String topic_name) {
		this.topic_name = topic_name;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMarks() {
		return marks;
	}

	public void setMarks(String marks) {
		this.marks = marks;
	}

	public String getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(String maxMarks) {
		this.maxMarks = maxMarks;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
