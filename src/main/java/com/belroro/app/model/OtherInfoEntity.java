/*
 * Holds an id and four template strings, a general one plus project, job and grow variants, each
 * passed through its getter and setter unchanged.
 */
package com.belroro.app.model;

public class OtherInfoEntity {

	/**
	 * All five fields start as null, so a getter called before its setter returns null and callers
	 * should check before using the text.
	 */
	private String template;
	private String id;
	private String project_template;
	private String job_template;
	private String grow_template;

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getTemplate() {
		return template;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getProject_template() {
		return project_template;
	}

	public void setProject_template(String project_template) {
		this.project_template = project_template;
	}

	public String getJob_template() {
		return job_template;
	}

	public void setJob_template(String job_template) {
		this.job_template = job_template;
	}

	public String getGrow_template() {
		return grow_template;
	}

	public void setGrow_template(String grow_template) {
		this.grow_template = grow_template;
	}

}
