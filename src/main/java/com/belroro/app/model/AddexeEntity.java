/*
 * Holds an id, a title and a date as strings, with isdel starting false.
 */
package com.belroro.app.model;

public class AddexeEntity {
    public String id;
    public String title;
    public String date;
    public boolean isdel=false;
}
