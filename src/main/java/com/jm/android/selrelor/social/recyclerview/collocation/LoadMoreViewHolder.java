/*
 * Abstract base for footer holders that keep a load-more listener and a status code, starting at
 * 2, which subclasses render through setStatus.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.ViewGroup;

import com.jm.android.selrelor.social.recyclerview.adapter.LoadMoreAdapter.OnLoadMoreListener;

public abstract class LoadMoreViewHolder extends CommonViewHolder {

    protected OnLoadMoreListener loadMoreListener;
    // 1 = loading, 2 = empty, 3 = load failed
    protected int status = 2;

    public LoadMoreViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    /**
     * The listener may be left null; the footer subclass checks for null before calling it.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public abstract void setStatus(int status);
}
