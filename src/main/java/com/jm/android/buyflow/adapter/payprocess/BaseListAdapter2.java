/*
 * Base class for ListView adapters that keep a list of items and bind each row through a view
 * holder stored in the row view's tag. Subclasses supply the row view and its holder. When a row
 * is first created, the base binds the holder's annotated fields with ButterKnife and calls init
 * once. Later calls reuse the tagged holder and only call bind.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter2<T extends BaseListAdapter2.BaseListViewHolder, V> extends BaseAdapter {
    protected List<V> items = new ArrayList();

    public BaseListAdapter2() {
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public V getItem(int position) {
        // A negative or out-of-range position, or an empty or null list, yields null instead of
        // throwing; getView relies on this to skip binding.
        return this.items != null && this.items.size() > 0 && position >= 0 && position < this.items.size()?this.items.get(position):null;
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        T vh;
        if(convertView == null) {
            convertView = this.createItemView(position);
            // If the subclass returns no view or no holder, getView returns null and nothing is
            // bound for that row.
            if(convertView == null) {
                return null;
            }

            vh = this.createViewHolder(position);
            if(vh == null) {
                return null;
            }

            ButterKnife.bind(vh, convertView);
            vh.init();
            convertView.setTag(vh);
        } else {
            vh = (T) convertView.getTag();
        }

        V obj = this.getItem(position);
        if(vh != null && obj != null) {
            vh.bind(this.getItem(position), position);
        }

        return convertView;
    }

    protected abstract View createItemView(int position);

    protected abstract T createViewHolder(int position);

    public void setItems(List<V> items) {
        // A null list is replaced by an empty one, so getCount and getItem get a real list after
        // this call.
        this.items = items == null?new ArrayList():items;
        this.notifyDataSetChanged();
    }

    public abstract static class BaseListViewHolder<V> {
        public BaseListViewHolder() {
        }

        public void init() {
        }

        public abstract void bind(V item, int position);
    }
}
