/*
 * Fallback delegate that never claims an item, inflates a fixed empty layout into an
 * EmptyViewHolder and binds nothing. AdapterDelegatesManager builds one whenever a view type is
 * its error type or has no registered delegate, and refuses to register one.
 */
package com.selrelor.list.adapterdelegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.active.viewholder.EmptyViewHolder;

/**
 * 用于默认填充错误的空 view holder
 */

public class EmptyViewAdapterDelegate implements AdapterDelegate {

    private LayoutInflater layoutInflater;

    public EmptyViewAdapterDelegate(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isExistViewType(Object item, int position) {
        // Always false, so this delegate is reached only through the manager's fallback lookup,
        // never by item matching.
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EmptyViewHolder(layoutInflater.inflate(R.layout.ls_layout_empty_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {

    }
}
