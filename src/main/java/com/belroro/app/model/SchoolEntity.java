/*
 * Holds one school's name, area, type, id and two times. Most raw values are paired with a *_text
 * form, and all are Strings with plain accessors.
 */
package com.belroro.app.model;

public class SchoolEntity {
	private String schoolname;
	private String areaid;
	private String type;
	/**
	 * update_time and add_time are kept unparsed, and no date handling happens here.
	 */
	private String update_time;
	private String add_time;
	/**
	 * id is a String, so comparisons should use equals rather than ==.
	 */
	private String id;
	/**
	 * The _text fields are independent, since setAreaid does not change areaid_text, so callers
	 * must set both or readers of the text form see stale or null values.
	 */
	private String areaid_text;
	private String type_text;
	private String update_time_text;
	private String add_time_text;

	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAreaid_text(String areaid_text) {
		this.areaid_text = areaid_text;
	}

	public void setType_text(String type_text) {
		this.type_text = type_text;
	}

	public void setUpdate_time_text(String update_time_text) {
		this.update_time_text = update_time_text;
	}

	public void setAdd_time_text(String add_time_text) {
		this.add_time_text = add_time_text;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public String getAreaid() {
		return areaid;
	}

	public String getType() {
		return type;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getId() {
		return id;
	}

	public String getAreaid_text() {
		return areaid_text;
	}

	public String getType_text() {
		return type_text;
	}

	public String getUpdate_time_text() {
		return update_time_text;
	}

	public String getAdd_time_text() {
		return add_time_text;
	}

}
