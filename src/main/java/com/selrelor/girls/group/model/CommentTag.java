/*
 * Plain holder for a tag's color, name and scheme, with no behaviour of its own.
 */
package com.selrelor.girls.group.model;

public class CommentTag {
    public String color;
    public String name;
    public String scheme;

    public CommentTag() {
    }
}
