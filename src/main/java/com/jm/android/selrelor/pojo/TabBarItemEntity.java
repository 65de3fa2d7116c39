/*
 * Plain serializable holder for one tab bar item's texts and links, whose fields stay null until
 * set.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class TabBarItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String normal;
    public String selected;
    public String title;
    public String type;
    public String from_url;
    public String bubble;
    public String content;
}
