/*
 * One resume entry, whose pname ReVIewResumeEntity shows as the title and value as the item.
 */
package com.belroro.app.model;

public class ResumeContextEntity {
	public String pname;
	public String value;
	public int lid;
	public int id;
}
