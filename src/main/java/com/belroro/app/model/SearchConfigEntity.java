package com.belroro.app.model;

import java.io.Serializable;

/**
 * Conditions of a job search, handed to SearchListActivity as the "config" extra. Ids not chosen
 * are -1; type is 0 for internships and 1 for full-time jobs.
 */
public class SearchConfigEntity implements Serializable {
    private String title;
    private int function = -1;
    private int industry = -1;
    private int areaid = -1;
    private String salary;
    private int type;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getFunction() {
        return function;
    }

    public int getIndustry() {
        return industry;
    }

    public int getAreaid() {
        return areaid;
    }

    public String getSalary() {
        return salary;
    }

    public int getType() {
        return type;
    }
}
