/*
 * Contract for one view type: decide whether a position belongs to it, create its holder, and bind
 * an item to that holder.
 */
package com.selrelor.list.active.adapterdelegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface AdapterDelegate<T> {

    boolean isExistViewType(T data, int position);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T item, int position);
}
