/*
 * Serializable holder of ten String fields, each with its own getter and setter, and with no table
 * mapping. Its field names match those of JobDetailEntity.DataEntity, which adds only model_id and
 * the jobs list. Every value, including id and view, is kept as a String, so any numeric use needs
 * parsing by the caller.
 */
package com.belroro.app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Changing the fields
 * makes previously serialized instances fail to deserialize.
 */
public class IndexJobEntity implements Serializable {
    private String position_text;
    private String id;
    private String position;
    private String content;
    private String add_time_text;
    private String title;
    /**
     * A single String. JobDetailEntity.DataEntity holds the same name alongside a separate jobs
     * list.
     */
    private String jobids;
    private String add_time;
    private String view;
    private String thumb;

    public void setPosition_text(String position_text) {
        this.position_text = position_text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAdd_time_text(String add_time_text) {
        this.add_time_text = add_time_text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setJobids(String jobids) {
        this.jobids = jobids;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPosition_text() {
        return position_text;
    }

    /**
     * id is a String here, while JobInfoEntity keeps its id as an int.
     */
    public String getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time_text() {
        return add_time_text;
    }

    public String getTitle() {
        return title;
    }

    public String getJobids() {
        return jobids;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getView() {
        return view;
    }

    /**
     * Returns whatever was set, or null; no default value is supplied.
     */
    public String getThumb() {
        return thumb;
    }
}
