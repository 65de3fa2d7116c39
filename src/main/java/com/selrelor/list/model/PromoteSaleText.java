package com.selrelor.list.model;

/**
 * One text piece of a product's promotion line.
 */
public class PromoteSaleText {
    private String simple_name;
    private String type_name;
    private String color;

    public String getSimple_name() {
        return simple_name;
    }

    public void setSimple_name(String simple_name) {
        this.simple_name = simple_name;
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
}
