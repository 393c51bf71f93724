/*
 * Holds one on-screen hint as seven string fields covering view, screen, arrow text and type, load
 * type, shown flag and view name, each with a getter and setter that keep the snake_case field
 * name, such as getView_id.
 */
package com.talbevel.app.bean;

public class DirectionHelpDTO {
	
	private String view_id;
	private String arrow_text;
	private String screen_name;
	private String arrow_type;
	private String load_type;
	/**
	 * is_shown is a String rather than a boolean, so checks on it are string comparisons and a
	 * null value is possible.
	 */
	private String is_shown;
	private String view_name;
	
	public String getView_id() {
		return view_id;
	}
	public void setView_id(String view_id) {
		this.view_id = view_id;
	}
	public String getArrow_text() {
		return arrow_text;
	}
	public void setArrow_text(String arrow_text) {
		this.arrow_text = arrow_text;
	}
	public String getScreen_name() {
		return screen_name;
	}
	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}
	public String getArrow_type() {
		return arrow_type;
	}
	public void setArrow_type(String arrow_type) {
		this.arrow_type = arrow_type;
	}
	public String getLoad_type() {
		return load_type;
	}
	public void setLoad_type(String load_type) {
		this.load_type = load_type;
	}
	public String getIs_shown() {
		return is_shown;
	}
	public void setIs_shown(String is_shown) {
		this.is_shown = is_shown;
	}
	public String getView_name() {
		return view_name;
	}
	public void setView_name(String view_name) {
		this.view_name = view_name;
	}
	
}
