package com.selrelor.list.view.relevancyview.common;

/**
 * A wheel entry with an icon (by resource id) and a name.
 */
public class RelevancyData {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
