package com.belroro.app.model;

/**
 * Score of one test dimension. The title is not sent by the server; TPJGActivity sets it.
 */
public class TgacEntity {
    private int dimension;
    private double value;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDimension() {
        return dimension;
    }

    public double getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
