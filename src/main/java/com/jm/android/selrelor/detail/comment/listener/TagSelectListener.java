/*
 * Declares a callback that reports a tag id, its position and its checked state.
 */
package com.jm.android.selrelor.detail.comment.listener;

/**
 * 标签监听器
 */
public interface TagSelectListener {
    void onTagSelected(String tagId, int pos, boolean checked);
}
