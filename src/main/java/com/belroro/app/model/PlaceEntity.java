/*
 * Holds one area entry: its id, name, parent id, level values, sort order and letter, all as
 * Strings with plain accessors.
 */
package com.belroro.app.model;

public class PlaceEntity {
	private String area_id;
	private String area_name;
	/**
	 * parent_id is stored as given, and this class neither links to nor looks up the parent entry.
	 */
	private String parent_id;
	private String level;
	private String level_end;
	/**
	 * sort_order is text, so sorting on it compares characters, and "10" comes before "9" unless
	 * callers parse it first.
	 */
	private String sort_order;
	private String letter;

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLevel_end(String level_end) {
		this.level_end = level_end;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getArea_id() {
		return area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getLevel() {
		return level;
	}

	public String getLevel_end() {
		return level_end;
	}

	public String getSort_order() {
		return sort_order;
	}

	public String getLetter() {
		return letter;
	}
}
