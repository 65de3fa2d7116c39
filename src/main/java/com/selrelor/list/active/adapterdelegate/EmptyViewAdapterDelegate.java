/*
 * Fallback delegate that claims no position itself, inflates the empty-view layout into an
 * EmptyViewHolder, and binds nothing.
 */
package com.selrelor.list.active.adapterdelegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.R;
import com.selrelor.list.active.viewholder.EmptyViewHolder;

public class EmptyViewAdapterDelegate implements AdapterDelegate {
    private LayoutInflater layoutInflater;

    public EmptyViewAdapterDelegate(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isExistViewType(Object data, int position) {
        // Always false, so the manager reaches this delegate only through its fallback lookup.
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = layoutInflater.inflate(R.layout.ls_layout_empty_view, parent, false);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {

    }
}
