/*
 * Maps one row of the xUtils table "job_tran", combining a job record's identifiers, status and
 * reason with posting details such as position name, salary and company name, plus two
 * display-text fields. It holds values only: every accessor stores or returns a field with no
 * conversion. The fields that carry @Column name the mapped columns.
 */
package com.belroro.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "job_tran")
public class JobTranEntity {
	/**
	 * add_time_text is annotated and add_time is not, and the class keeps both without deriving
	 * one from the other.
	 */
	@Column(name = "add_time_text")
	private String add_time_text;
	/**
	 * status_text sits beside status, but nothing here keeps the two in step, so a caller that
	 * updates one must update the other.
	 */
	private String status_text;
	private String model_id;
	@Column(name = "view")
	private String view;
	private String last_update_time;
	@Column(name = "position_name")
	private String position_name;
	private String company_id;
	private String cooperation_level;
	private String work_address;
	private String job_type;
	private String qualifications;
	private String work_duty;
	private String treatment;
	private String quantity;
	@Column(name = "salary")
	private String salary;
	@Column(name = "companyname")
	private String companyname;

	public void setAdd_time_text(String add_time_text) {
		this.add_time_text = add_time_text;
	}

	public void setStatus_text(String status_text) {
		this.status_text = status_text;
	}

	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}

	public void setView(String view) {
		this.view = view;
	}

	public void setLast_update_time(String last_update_time) {
		this.last_update_time = last_update_time;
	}

	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setCooperation_level(String cooperation_level) {
		this.cooperation_level = cooperation_level;
	}

	public void setWork_address(String work_address) {
		this.work_address = work_address;
	}

	public void setJob_type(String job_type) {
		this.job_type = job_type;
	}

	public void setQualifications(String qualifications) {
		this.qualifications = qualifications;
	}

	public void setWork_duty(String work_duty) {
		this.work_duty = work_duty;
	}

	public void setTreatment(String treatment) {
		this.treatment = treatment;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getAdd_time_text() {
		return add_time_text;
	}

	public String getStatus_text() {
		return status_text;
	}

	public String getModel_id() {
		return model_id;
	}

	public String getView() {
		return view;
	}

	public String getLast_update_time() {
		return last_update_time;
	}

	public String getPosition_name() {
		return position_name;
	}

	public String getCompany_id() {
		return company_id;
	}

	public String getCooperation_level() {
		return cooperation_level;
	}

	public String getWork_address() {
		return work_address;
	}

	public String getJob_type() {
		return job_type;
	}

	public String getQualifications() {
		return qualifications;
	}

	public String getWork_duty() {
		return work_duty;
	}

	public String getTreatment() {
		return treatment;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getSalary() {
		return salary;
	}

	public String getCompanyname() {
		return companyname;
	}

	/**
	 * Primary key with autoGen false, so the database assigns nothing. setId must be called with a
	 * distinct value before an entity is saved, and two entities with the same id map to the same
	 * row.
	 */
	@Column(name = "id", isId = true, autoGen = false)
	private String id;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	private String status;

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	private String uid;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	private String add_time;

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getAdd_time() {
		return add_time;
	}

	private String position_id;

	public void setPosition_id(String position_id) {
		this.position_id = position_id;
	}

	public String getPosition_id() {
		return position_id;
	}

	/**
	 * companyid and company_id are two fields with separate accessors, so set the one that the
	 * reading code uses.
	 */
	private String companyid;

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getCompanyid() {
		return companyid;
	}

	private String reason;

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}
}
