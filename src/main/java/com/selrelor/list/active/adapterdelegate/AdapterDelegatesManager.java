/*
 * Maps integer view types to delegates for a RecyclerView adapter. getItemViewType returns the key
 * of the first delegate that claims a position. Creating and binding then look up the delegate by
 * that key. Positions no delegate claims, and unknown keys, get a fresh EmptyViewAdapterDelegate.
 */
package com.selrelor.list.active.adapterdelegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

public class AdapterDelegatesManager<T> {
    private SparseArray<AdapterDelegate<T>> delegates = new SparseArray<>();
    /**
     * Sentinel type for rows that no registered delegate claims.
     */
    private static final int TYPE_EMPTY = -99;
    private Context context;

    public AdapterDelegatesManager(Context context) {
        this.context = context;
    }

    public AdapterDelegatesManager<T> addAdapterDelegate(int viewType, AdapterDelegate<T> delegate) {
        // Null and EmptyViewAdapterDelegate instances are ignored, and reusing a key replaces the
        // earlier delegate.
        if (delegate != null && !(delegate instanceof EmptyViewAdapterDelegate))
            delegates.put(viewType, delegate);
        return this;
    }

    public int getItemViewType(T data, int position) {
        // SparseArray iterates in ascending key order, so when two delegates claim a position the
        // lower key wins.
        for (int i = 0; i < delegates.size(); ++i) {
            AdapterDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isExistViewType(data, position))
                return delegates.keyAt(i);
        }
        return TYPE_EMPTY;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterDelegate<T> delegate = getAdapterDelegate(viewType);
        return delegate.onCreateViewHolder(parent);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, T data, int position) {
        // Uses the type stored in the holder at creation, not a type recomputed from the data.
        AdapterDelegate<T> delegate = getAdapterDelegate(holder.getItemViewType());
        if (delegate == null)
            return;
        delegate.onBindViewHolder(holder, data, position);
    }

    public AdapterDelegate<T> getAdapterDelegate(int viewType) {
        if (viewType == TYPE_EMPTY)
            return new EmptyViewAdapterDelegate(context);
        AdapterDelegate<T> delegate = delegates.get(viewType);
        if (delegate == null)
            return new EmptyViewAdapterDelegate(context);
        return delegate;
    }
}
