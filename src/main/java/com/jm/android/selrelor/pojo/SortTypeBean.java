/*
 * Serializable row of a sort-type list, holding an id, a display name and a chosen flag; sortId
 * starts as "" so it reads non-null until set to null.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class SortTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sortId = "";
    private String sortTypeName;
    private boolean isChoice;

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getSortTypeName() {
        return sortTypeName;
    }

    public void setSortTypeName(String sortTypeName) {
        this.sortTypeName = sortTypeName;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }
}
