package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * A category of a list page (id and name), as the category handlers parse it.
 */
public class TypeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String typeid;
    private String typename;

    public TypeBean() {
    }

    public TypeBean(String typeid, String typename) {
        this.typeid = typeid;
        this.typename = typename;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
