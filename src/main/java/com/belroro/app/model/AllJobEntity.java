/*
 * Bean for one job listing, mapped by xUtils to the table all_job. Only the seven fields with
 * @Column (position_name, salary, id, company_id, quantity, areaid_text and unit_text) are stored.
 * The other fields live only on the in-memory object, so they come back null when a bean is read
 * from the table. Every value, including id, is kept as a String and is reached through its own
 * plain getter and setter pair.
 */
package com.belroro.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "all_job")
public class AllJobEntity {
    @Column(name = "position_name")
    private String position_name;
    private String work_address;
    private String qualifications;
    private String companyname;
    @Column(name = "salary")
    private String salary;
    /**
     * Primary key with autoGen turned off, so xUtils does not assign it. setId must be called
     * before the bean is saved, and each row needs a distinct value.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    private String last_update_time;
    @Column(name = "company_id")
    private String company_id;
    /**
     * Kept apart from last_update_time; nothing in this class derives one from the other, so
     * callers set each one separately.
     */
    private String last_update_time_text;
    private String cooperation_level;
    private String work_duty;
    private String job_type_text;
    private String treatment;
    private String job_type;
    @Column(name = "quantity")
    private String quantity;
    @Column(name = "areaid_text")
    private String areaid_text;
    private String view;
    @Column(name = "unit_text")
    private String unit_text;

    /**
     * Reads a stored column, so unlike most getters here it still returns a value for a bean
     * loaded from all_job.
     */
    public String getAreaid_text() {
        return areaid_text;
    }

    public void setAreaid_text(String areaid_text) {
        this.areaid_text = areaid_text;
    }

    public String getUnit_text() {
        return unit_text;
    }

    public void setUnit_text(String unit_text) {
        this.unit_text = unit_text;
    }

    /**
     * company_id is a stored column, so a value set here is written on the next save.
     */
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

    /**
     * The value set here becomes the row key in all_job. Setting a different id on a loaded bean
     * makes a later save address a different row.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * job_type_text is not stored and is not tied to job_type, so setting one leaves the other
     * unchanged.
     */
    public void setJob_type_text(String job_type_text) {
        this.job_type_text = job_type_text;
    }

    public void setLast_update_time_text(String last_update_time_text) {
        this.last_update_time_text = last_update_time_text;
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

    /**
     * quantity is stored as a String column; no number parsing happens here.
     */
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

    public String getJob_type_text() {
        return job_type_text;
    }

    public String getLast_update_time_text() {
        return last_update_time_text;
    }
}
