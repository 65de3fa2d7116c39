package com.selrelor.list.active.model;

/**
 * One promotion of an activity.
 */
public class PromoInfo {
    private String name;
    private String simple_name;
    private String type;
    private String type_name;
    private String color;
    private String for_search_name;
    private String sort;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSimple_name() {
        return simple_name;
    }

    public void setSimple_name(String simple_name) {
        this.simple_name = simple_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFor_search_name(String for_search_name) {
        this.for_search_name = for_search_name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
