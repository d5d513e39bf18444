/*
 * Holds one attribute's settings as public fields. id is marked as an xUtils primary key column,
 * although the class itself carries no @Table.
 */
package com.belroro.app.model;

import org.xutils.db.annotation.Column;

public class AttributeEntiy {
    @Column(name = "id", isId = true)
    public int id;
    public int type;
    public String hint;
    public String title;
    public String name;
    public String defaul;
    public boolean must;
    public String text;
    public String sub;
}
