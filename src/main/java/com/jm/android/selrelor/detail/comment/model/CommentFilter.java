package com.jm.android.selrelor.detail.comment.model;

/**
 * The comment list filter a tag selects: the tag id, its type (index) and whether the list
 * reloads.
 */
public class CommentFilter {
    public String id;
    public int type;
    public boolean refresh;

    public CommentFilter() {
    }

    public CommentFilter(String id, int type, boolean refresh) {
        this.id = id;
        this.type = type;
        this.refresh = refresh;
    }
}
