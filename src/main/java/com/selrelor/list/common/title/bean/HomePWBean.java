/*
 * Holds one popup row: the title shown and the scheme routed to on click.
 */
package com.selrelor.list.common.title.bean;

public class HomePWBean {

    public String title;
    public String scheme;
}
