/*
 * A DealEntityCard subtype adding a private title, readable through getTitle.
 */
package com.jm.android.selrelor.home.bean;

public class TitleItem extends DealEntityCard {

    private String title;

    public String getTitle() {
        return title;
    }
}
