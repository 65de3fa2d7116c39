/*
 * Abstract row holder that gives subclasses a load-more listener and a layoutMode value defaulting
 * to 2. Each subclass must implement bindPosition to fill itself from a position index.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.ViewGroup;

import com.jm.android.selrelor.social.recyclerview.adapter.LoadMoreAdapter;

public abstract class BaseItemHolder extends ItemViewHolder2 {

    protected LoadMoreAdapter.OnLoadMoreListener listener;

    protected int layoutMode = 2;

    public BaseItemHolder(ViewGroup viewgroup, int i) {
        super(viewgroup, i);
    }

    public abstract void bindPosition(int i);

    public void setListener( LoadMoreAdapter.OnLoadMoreListener listener) {
        this.listener = listener;
    }
}
