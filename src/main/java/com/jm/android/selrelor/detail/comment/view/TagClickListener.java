/*
 * Comment adapter action handler that forwards reload requests to the list view's listener and
 * turns a tag click into a new load filtered by that tag.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.util.Log;

import com.jm.android.selrelor.detail.comment.adapter.CommentListAdapter;

/**
 * 标签点击监听器
 */
class TagClickListener implements CommentListAdapter.CommentActionListener {
    final DetailCommentListView listView;

    TagClickListener(DetailCommentListView listView) {
        this.listView = listView;
    }

    @Override
    public void onReload() {
        if (listView.listener != null) {
            listView.listener.onReload();
        }
    }

    @Override
    public void onTagItemClicked(String tagName, int position, boolean isChecked) {
        Log.i("tag", "onTagItemClicked: " + position + "c " + isChecked);
        // Order matters: the anchor is set first, then paging is reset, then the tag is chosen,
        // and only after that is a page loaded.
        listView.adapter.setAnchor(tagName, position, true);
        listView.presenter.resetPage();
        listView.presenter.loadByTag(tagName);
        listView.presenter.loadMore();
    }
}
