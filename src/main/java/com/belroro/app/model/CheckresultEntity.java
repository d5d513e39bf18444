/*
 * Holds a result made of an int score, need and type, a photo string and a list of DataEntity
 * entries. Each entry pairs a title with a list of msg strings. Nothing here is mapped to a table.
 * The list setters store the given reference, so later changes to that list show through the
 * getters.
 */
package com.belroro.app.model;

import java.util.List;

public class CheckresultEntity {

    /**
     * The int fields read 0 until set, so an unset score cannot be told apart from a real 0.
     */
    private int score;
    private int need;
    private int type;
    private String photo;
    private List<DataEntity> data;

    public void setScore(int score) {
        this.score = score;
    }

    public void setNeed(int need) {
        this.need = need;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getScore() {
        return score;
    }

    public int getNeed() {
        return need;
    }

    public int getType() {
        return type;
    }

    public String getPhoto() {
        return photo;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static and nested, so instances are created without an enclosing CheckresultEntity.
     */
    public static class DataEntity {

        private String title;
        private List<String> msg;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMsg(List<String> msg) {
            this.msg = msg;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getMsg() {
            return msg;
        }
    }
}
