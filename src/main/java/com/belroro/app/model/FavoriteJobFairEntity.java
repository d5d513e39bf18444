/*
 * Extends JobFairEntity with four public String fields, none of them annotated with @Column.
 */
package com.belroro.app.model;

public class FavoriteJobFairEntity extends JobFairEntity {

    public String itemid;
    public String add_time;
    public String itemmodelid;
    public String add_time_text;
}
