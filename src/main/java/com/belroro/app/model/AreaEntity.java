/*
 * Bean for a row of the xUtils table area. area_id is stored under the column name id as a
 * caller-supplied int key, and area_name and parent_id are also mapped. level, level_end,
 * sort_order and letter have no @Column and exist only in memory.
 */
package com.belroro.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "area")
public class AreaEntity {
    @Column(name = "id", isId = true, autoGen = false)
    private int area_id;
    @Column(name = "area_name")
    private String area_name;
    /**
     * Also a primitive int, so it reads 0 when unset rather than null.
     */
    @Column(name = "parent_id")
    private int parent_id;
    private String level;
    private String level_end;
    private String sort_order;
    private String letter;

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevel_end(String level_end) {
        this.level_end = level_end;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_end() {
        return level_end;
    }

    public String getSort_order() {
        return sort_order;
    }

    public String getLetter() {
        return letter;
    }
}
