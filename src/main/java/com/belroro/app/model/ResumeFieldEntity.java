/*
 * Describes one resume field, where id is its xUtils key and the other fields are unannotated.
 */
package com.belroro.app.model;

import org.xutils.db.annotation.Column;

public class ResumeFieldEntity {// 简历字段表

	@Column(name = "id", isId = true)
	public int id;
	public String name;
	public String describe;
	public String type;
	public int pid;
	public int orderid;
	public String pname;
}
