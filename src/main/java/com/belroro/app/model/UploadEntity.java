/*
 * A path with two flags, both false until a caller sets them.
 */
package com.belroro.app.model;

public class UploadEntity {
	public String path;
	public boolean isdel = false;
	public boolean isthis = false;
}
