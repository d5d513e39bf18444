/*
 * Holds one read record with its company's details. That covers who read and when, through
 * read_time and its text form, plus the company's name, industry, property, size, province,
 * address and introduction, all as Strings with plain accessors.
 */
package com.belroro.app.model;

import java.io.Serializable;

/**
 * Only String fields make the whole object serializable, and adding a field of a non-Serializable
 * type would break that.
 */
public class ReadResumeEntity  implements Serializable{
	private String companyid;
	/**
	 * read_time and read_time_text are set separately, and this class never derives one from the
	 * other, so both need setting for readers that use either.
	 */
	private String read_time;
	/**
	 * uid, companyid and id are kept as text, and nothing here checks their form.
	 */
	private String uid;
	private String id;
	private String read_time_text;
	private String companyname;
	private String industry;
	private String property;
	private String companysize;
	private String province;
	private String address;
	private String introduce;
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public void setRead_time(String read_time) {
		this.read_time = read_time;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setRead_time_text(String read_time_text) {
		this.read_time_text = read_time_text;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public void setIndustry(String industry) {
		this.industry = industry;
	}
	public void setProperty(String property) {
		this.property = property;
	}
	public void setCompanysize(String companysize) {
		this.companysize = companysize;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getUid() {
		return uid;
	}
	public String getCompanyid() {
		return companyid;
	}
	public String getRead_time() {
		return read_time;
	}
	public String getId() {
		return id;
	}
	public String getRead_time_text() {
		return read_time_text;
	}
	public String getCompanyname() {
		return companyname;
	}
	public String getIndustry() {
		return industry;
	}
	public String getProperty() {
		return property;
	}
	public String getCompanysize() {
		return companysize;
	}
	public String getProvince() {
		return province;
	}
	public String getAddress() {
		return address;
	}
	public String getIntroduce() {
		return introduce;
	}
	
	
}
