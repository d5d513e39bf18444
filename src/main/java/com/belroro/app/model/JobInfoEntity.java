/*
 * Bean for one job listing in the xUtils table job_info, keyed by an int id. Only id, model_id,
 * position_name, companyname, company_id, is_favorite and is_send carry @Column and are stored.
 * The other nineteen fields exist only in memory and come back null from a read. id, model_id and
 * is_send are ints, is_favorite is a boolean read through isIs_favorite, and every other value is
 * a String.
 */
package com.belroro.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "job_info")
public class JobInfoEntity {

    /**
     * An int key with autoGen off. It stays 0 until setId runs, so beans whose id was never set
     * all save under id 0.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
	/**
	 * areaid and the other unannotated fields are never written to job_info.
	 */
	private String areaid;
    /**
     * Stored as an int, unlike the String model_id in JobDetailEntity's nested classes.
     */
    @Column(name = "model_id")
    private int model_id;
    @Column(name = "position_name")
    private String position_name;
    private String salary;
    private String last_update_time;
    private String qualifications;
    private String cooperation_level;
    private String work_address;
    private String function;
    private String add_time;
    @Column(name = "companyname")
    private String companyname;
    @Column(name = "company_id")
    private String company_id;
    private String industry;
    /**
     * vip is a String here but an int in JobDetailEntity.DataEntity.JobsEntity, so values moving
     * between them need a parse.
     */
    private String vip;
    private String last_update_time_text;
    private String job_type_text;
    private String add_time_text;
    /**
     * A primitive boolean that is stored in the table. A new bean reads false until setIs_favorite
     * is called.
     */
    @Column(name = "is_favorite")
    private boolean is_favorite;
    /**
     * An int rather than a boolean. It reads 0 until set, and this class gives no meaning to other
     * values.
     */
    @Column(name = "is_send")
    private int is_send;
    private String job_type;
    private String work_duty;
    private String treatment;
    private String quantity;
    private String view;
    private String unit_text;

    public String getUnit_text() {
        return unit_text;
    }

    public void setUnit_text(String unit_text) {
        this.unit_text = unit_text;
    }

    /**
     * Sets the int row key; the other job beans in this package keep id as a String.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * model_id is stored, so the value set here is written on the next save.
     */
    public void setModel_id(int model_id) {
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

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setLast_update_time_text(String last_update_time_text) {
        this.last_update_time_text = last_update_time_text;
    }

    public void setJob_type_text(String job_type_text) {
        this.job_type_text = job_type_text;
    }

    public void setAdd_time_text(String add_time_text) {
        this.add_time_text = add_time_text;
    }

    /**
     * Only changes the field; the table row changes only when the bean is saved again.
     */
    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    /**
     * Like setIs_favorite, this assigns the field and writes nothing to the table by itself.
     */
    public void setIs_send(int is_send) {
        this.is_send = is_send;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Returns 0 for a bean whose id was never set, since the field is a primitive.
     */
    public int getId() {
        return id;
    }

    public int getModel_id() {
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

    public String getAdd_time() {
        return add_time;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getIndustry() {
        return industry;
    }

    public String getFunction() {
        return function;
    }

    public String getLast_update_time_text() {
        return last_update_time_text;
    }

    public String getJob_type_text() {
        return job_type_text;
    }

    public String getAdd_time_text() {
        return add_time_text;
    }

    /**
     * JavaBeans names a boolean getter is plus the property, so bean tools see this property as
     * is_favorite.
     */
    public boolean isIs_favorite() {
        return is_favorite;
    }

    /**
     * Returns the raw int with no conversion to a boolean.
     */
    public int getIs_send() {
        return is_send;
    }

    /**
     * Returns the String as set; no parsing to a number happens here.
     */
    public String getVip() {
        return vip;
    }


}
