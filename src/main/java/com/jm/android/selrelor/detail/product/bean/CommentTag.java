/*
 * A selectable comment tag with an id, a name and a default-checked flag; the one-argument
 * constructor sets only the name.
 */
package com.jm.android.selrelor.detail.product.bean;

public class CommentTag {
    public boolean isDefaultCheck;
    public String tagid;
    public String tagname;

    public CommentTag(){}

    public CommentTag(String tagname){
        this.tagname = tagname;
    }
}
