package com.jm.android.selrelor.detail.comment.model;

/**
 * 评论标签
 */
public class CommentTag2 {
    public String tagId;
    public int pos;
    public boolean checked;

    /**
     * Fields are public and mutable. This constructor leaves tagId null, pos 0 and checked false.
     */
    public CommentTag2() {
    }

    public CommentTag2(String tagId, int pos, boolean checked) {
        this.tagId = tagId;
        this.pos = pos;
        this.checked = checked;
    }


}
