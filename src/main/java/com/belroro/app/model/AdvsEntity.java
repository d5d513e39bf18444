package com.belroro.app.model;

/**
 * Plain data holder. Every field is a String, including dates and level.
 */
public class AdvsEntity {
   public String id;
    public String status;
    public String position;
    public String create_time;
    public String end_time;
    public String title;
    public String advspic;
    public String link;
    public String advstext;
    public String advshtml;
    public String level;
}
