package com.belroro.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One node of a linkage tree (industry, function, major). arrchildid lists the node's own id and
 * all its descendants, comma separated. Rows are cached per parentid.
 */
@Table(name = "linkage")
public class LinkAgeEntity {
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "name")
    private String name;
    @Column(name = "parentid")
    private String parentid;
    @Column(name = "arrchildid")
    private String arrchildid;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArrchildid() {
        return arrchildid;
    }
}
