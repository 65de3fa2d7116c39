/*
 * Holds one hot search word with its title, link, image, icon and description.
 */
package com.selrelor.list.model;

public class SearchHotWord {
    public String title;
    public String scheme;
    public String image;
    public String icon;
    public String desc;

}
