/*
 * Bean for one company row in the xUtils table company_info. Only id and companyname carry @Column
 * and are stored, so the other twelve fields, from industry through vip_text, exist only on the
 * in-memory object. Several values come in pairs, a field with a matching _text field (industry,
 * property, companysize and vip), and each member of a pair is kept and exposed on its own with no
 * conversion between them.
 */
package com.belroro.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "company_info")
public class CompanyInfoEntity {

    /**
     * Caller-supplied String key with autoGen off; it must be set before saving.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "companyname")
    private String companyname;
    /**
     * First of the unmapped fields, which read null on a bean loaded from company_info.
     */
    private String industry;
    private String property;
    private String companysize;
    private String province;
    private String address;
    private String introduce;
    /**
     * vip is a String here, whereas JobDetailEntity.DataEntity.JobsEntity keeps vip as an int, so
     * moving values between them needs a parse.
     */
    private String vip;
    private String logo;
    private String industry_text;
    private String property_text;
    private String companysize_text;
    private String vip_text;

    public void setId(String id) {
        this.id = id;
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

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Sets only the _text value; industry is untouched, so callers that need both must set both.
     */
    public void setIndustry_text(String industry_text) {
        this.industry_text = industry_text;
    }

    public void setProperty_text(String property_text) {
        this.property_text = property_text;
    }

    public void setCompanysize_text(String companysize_text) {
        this.companysize_text = companysize_text;
    }

    public void setVip_text(String vip_text) {
        this.vip_text = vip_text;
    }

    /**
     * Returns the stored key; on a newly built bean it is null until setId runs.
     */
    public String getId() {
        return id;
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

    public String getVip() {
        return vip;
    }

    public String getLogo() {
        return logo;
    }

    public String getIndustry_text() {
        return industry_text;
    }

    public String getProperty_text() {
        return property_text;
    }

    public String getCompanysize_text() {
        return companysize_text;
    }

    /**
     * Plain read of vip_text; it is not derived from vip.
     */
    public String getVip_text() {
        return vip_text;
    }
}
