/*
 * Bean for one entry in the xUtils table collect_job. It combines entry fields (itemid, add_time,
 * type, model_id and title) with job listing fields much like those of AllJobEntity. Only id,
 * salary, position_name, company_id, companyname, unit_text and areaid_text carry @Column and are
 * stored; the rest stay in memory. It implements Serializable, so Java serialization writes every
 * instance field regardless of @Column. Each field has its own plain getter and setter.
 */
package com.belroro.app.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping members makes previously serialized instances fail to deserialize.
 */
@Table(name = "collect_job")
public class CollectJobEntity implements Serializable {

    /**
     * itemid and the other unannotated fields are not written to collect_job. A bean loaded from
     * the table has them null until set again.
     */
    private String itemid;
    private String add_time;
    private String type;
    private String model_id;
    private String add_time_text;
    private String title;
    /**
     * Primary key with autoGen off, so setId must run before saving. Each collected entry needs
     * its own id value.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    private String cooperation_level;
    private String work_duty;
    private String qualifications;
    private String treatment;
    private String job_type;
    private String quantity;
    /**
     * A stored column. Java serialization also carries it along with the unmapped fields.
     */
    @Column(name = "salary")
    private String salary;
    private String view;
    private String last_update_time;
    @Column(name = "position_name")
    private String position_name;
    @Column(name = "company_id")
    private String company_id;
    private String work_address;
    @Column(name = "companyname")
    private String companyname;
    @Column(name = "unit_text")
    private String unit_text;
    @Column(name = "areaid_text")
    private String areaid_text;
    /**
     * Not annotated, so it survives Java serialization but not a save and reload through the
     * table.
     */
    private String itemmodelid;

    public String getUnit_text() {
        return unit_text;
    }

    public void setUnit_text(String unit_text) {
        this.unit_text = unit_text;
    }

    /**
     * Backed by a stored column, so it still has a value after a read from collect_job.
     */
    public String getAreaid_text() {
        return areaid_text;
    }

    public void setAreaid_text(String areaid_text) {
        this.areaid_text = areaid_text;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setItemmodelid(String itemmodelid) {
        this.itemmodelid = itemmodelid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public void setAdd_time_text(String add_time_text) {
        this.add_time_text = add_time_text;
    }

    /**
     * Changing id on a bean that came from the table makes a later save address a different row.
     */
    public void setId(String id) {
        this.id = id;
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

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getItemid() {
        return itemid;
    }

    public String getItemmodelid() {
        return itemmodelid;
    }

    /**
     * type is a plain String field; nothing in this class restricts or checks its values.
     */
    public String getType() {
        return type;
    }

    public String getModel_id() {
        return model_id;
    }

    public String getAdd_time_text() {
        return add_time_text;
    }

    public String getId() {
        return id;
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

    /**
     * salary is mapped, so this returns the stored value even on a bean just loaded from the
     * table.
     */
    public String getSalary() {
        return salary;
    }
}
