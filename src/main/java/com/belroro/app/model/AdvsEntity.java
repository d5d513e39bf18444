/*
 * Maps rows of the xUtils table advs with public fields. Only id, advspic and link carry @Column
 * and are stored. id is the primary key with autoGen set to false, so the caller supplies its
 * value.
 */
package com.belroro.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "advs")
public class AdvsEntity {
   @Column(name = "id", isId = true, autoGen = false)
   public String id;
    public String status;
    public String position;
    public String create_time;
    public String end_time;
    public String title;
    @Column(name = "advspic")
    public String advspic;
    @Column(name = "link")
    public String link;
    public String advstext;
    public String advshtml;
    public String level;
}
