/*
 * A home card holding one text string, null until setText is called.
 */
package com.jm.android.selrelor.home.bean;

public class TextItem extends HomeCard {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
