/*
 * Maps one row of the xUtils table "sx_job" holding a job posting: company, position, address,
 * salary, terms, requirements, a vip flag and province. The codes cooperation_level, job_type and
 * last_update_time each have a *_text companion. The class stores and returns every value as
 * given, and the fields with @Column name the mapped columns, with id as the key.
 */
package com.belroro.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "sx_job")
public class SxAndAllJobEntity {
	@Column(name = "company_id")
	private String company_id;
	@Column(name = "position_name")
	private String position_name;
	/**
	 * cooperation_level is a raw code string, and this class never checks it against
	 * cooperation_level_text.
	 */
	private String cooperation_level;
	@Column(name = "work_address")
	private String work_address;
	private String quantity;
	@Column(name = "salary")
	private String salary;
	private String treatment;
	private String job_type;
	@Column(name = "last_update_time")
	private String last_update_time;
	private String view;
	private String qualifications;
	private String work_duty;
	@Column(name = "companyname")
	private String companyname;
	/**
	 * Key column with autoGen false. The caller must set a distinct id before saving, since the
	 * database assigns none, and saving another entity with an equal id targets the same row.
	 */
	@Column(name = "id", isId = true, autoGen = false)
	private String id;
	/**
	 * The _text fields are not derived from their raw counterparts, and setJob_type leaves
	 * job_type_text unchanged, so both need setting.
	 */
	private String cooperation_level_text;
	private String job_type_text;
	private String last_update_time_text;
	/**
	 * vip is an int column that reads 0 when never set, so an entity left unset cannot be told
	 * apart from one explicitly set to 0.
	 */
	@Column(name = "vip")
	private int vip;
	/**
	 * province is stored separately from work_address, and neither is derived from the other.
	 */
	private String province;

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}

	public void setCooperation_level(String cooperation_level) {
		this.cooperation_level = cooperation_level;
	}

	public void setWork_address(String work_address) {
		this.work_address = work_address;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setTreatment(String treatment) {
		this.treatment = treatment;
	}

	public void setJob_type(String job_type) {
		this.job_type = job_type;
	}

	public void setLast_update_time(String last_update_time) {
		this.last_update_time = last_update_time;
	}

	public void setView(String view) {
		this.view = view;
	}

	public void setQualifications(String qualifications) {
		this.qualifications = qualifications;
	}

	public void setWork_duty(String work_duty) {
		this.work_duty = work_duty;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCooperation_level_text(String cooperation_level_text) {
		this.cooperation_level_text = cooperation_level_text;
	}

	public void setJob_type_text(String job_type_text) {
		this.job_type_text = job_type_text;
	}

	public void setLast_update_time_text(String last_update_time_text) {
		this.last_update_time_text = last_update_time_text;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCompany_id() {
		return company_id;
	}

	public String getPosition_name() {
		return position_name;
	}

	public String getCooperation_level() {
		return cooperation_level;
	}

	public String getWork_address() {
		return work_address;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getSalary() {
		return salary;
	}

	public String getTreatment() {
		return treatment;
	}

	public String getJob_type() {
		return job_type;
	}

	public String getLast_update_time() {
		return last_update_time;
	}

	public String getView() {
		return view;
	}

	public String getQualifications() {
		return qualifications;
	}

	public String getWork_duty() {
		return work_duty;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getId() {
		return id;
	}

	public String getCooperation_level_text() {
		return cooperation_level_text;
	}

	public String getJob_type_text() {
		return job_type_text;
	}

	public String getLast_update_time_text() {
		return last_update_time_text;
	}

	public int getVip() {
		return vip;
	}

	public String getProvince() {
		return province;
	}
}
