/*
 * Holds one tag's selection state, with the same values TagSelectListener passes: tag id, list
 * position and whether the tag is checked.
 */
package com.jm.android.selrelor.detail.comment.model;

/**
 * 评论标签
 */
public class CommentTagSelection {
    public String tagId;
    public int pos;
    public boolean checked;

    public CommentTagSelection() {
    }

    public CommentTagSelection(String tagId, int pos, boolean checked) {
        this.tagId = tagId;
        this.pos = pos;
        this.checked = checked;
    }


}
