/*
 * Base for ListView-style adapters that hold a list of items and leave view and holder creation to
 * subclasses. getView builds a row only when no recycled view is offered: it creates the view and
 * a holder, binds the holder's annotated fields with ButterKnife, calls onViewCreated and stores
 * the holder in the view's tag. Recycled rows take their holder back from that tag. Each call then
 * passes the item at that position to the holder's bindItem.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataAdapter<T extends ListDataAdapter.ListItemHolder, V> extends BaseAdapter {


    protected List<V> items = new ArrayList<V>();

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public V getItem(int position) {
        V item = null;
        // Any position outside 0..size-1 yields null instead of throwing; for example, position 3
        // on a three-item list gives null.
        if (items != null && items.size() > 0) {
            if (position >= 0 && position < items.size()) {
                item = items.get(position);
            }
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ListItemHolder holder = null;
        if (convertView == null) {
            itemView = createItemView(position);

            if (itemView == null) {
                return null;
            }

            holder = createViewHolder(position);

            if (holder != null) {
                ButterKnife.bind(holder, itemView);
                holder.onViewCreated();
            } else {
                return null;
            }
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            // The recycled view must have come from this adapter, since its tag is cast to a
            // ListItemHolder.
            holder = (ListItemHolder) itemView.getTag();
        }
        if (getItem(position) != null && holder != null) {
            holder.bindItem(getItem(position), position);
        }
        return itemView;
    }

    protected abstract View createItemView(int position);

    protected abstract T createViewHolder(int position);

    public void setItems(List<V> items) {
        // A null list becomes an empty one, so count and lookup stay valid. A non-null list is
        // kept by reference, so later edits to it appear after the next refresh.
        this.items = items == null ? new ArrayList<V>() : items;
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored. Unlike setItems, this makes no notifyDataSetChanged
     * call, so the caller must refresh the list.
     */
    public void setItem(int pos, V item) {
        if (items != null && items.size() > 0) {
            if (pos >= 0 && pos < items.size()) {
                items.set(pos, item);
            }
        }
    }

    public List<V> getItems() {
        return items;
    }

    public static abstract class ListItemHolder<V> {
        public abstract void bindItem(V data, int position);

        public void onViewCreated() {

        }
    }
}
