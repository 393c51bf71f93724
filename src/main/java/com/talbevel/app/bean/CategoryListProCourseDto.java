/*
 * Gson fills each field from the JSON key in its annotation. Only id and name have setters, so the
 * other six keep whatever parsing gave them. Because the class is Serializable, any field added
 * later must also be of a serializable type for a category to go through Java serialization.
 */
package com.talbevel.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One professional course category, in the "data" list of CategoryListProCourse.
 */
public class CategoryListProCourseDto implements Serializable {

	/**
	 * id is the only numeric field. Gson accepts a JSON number or a numeric string here, but a
	 * non-numeric value makes parsing fail.
	 */
	@SerializedName("id")
	private int id;
	@SerializedName("name")
	private String name;
	@SerializedName("shortname")
	private String shortname;
	@SerializedName("idnumber")
	private String idnumber;
	/**
	 * visible, parent and depth are kept as the strings sent, so any check on them compares text.
	 */
	@SerializedName("visible")
	private String visible;
	@SerializedName("parent")
	private String parent;
	@SerializedName("depth")
	private String depth;
	@SerializedName("path")
	private String path;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortname() {
		return shortname;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public String getVisible() {
		return visible;
	}

	public String getParent() {
		return parent;
	}

	public String getDepth() {
		return depth;
	}

	public String getPath() {
		return path;
	}
}
