/*
 * Base ListView adapter that reuses row views through holder objects kept in each view's tag. A
 * holder is created, wired with ButterKnife and initialised once, only when no recycled view is
 * supplied. After that, every getView call binds the current item and its position into the
 * holder.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewHolderAdapter<T extends BaseViewHolderAdapter.ItemViewHolder2, V>
        extends BaseAdapter {
    protected List<V> items = new ArrayList<V>();

    @Override
    public int getCount() {
        // A null list counts as 0 rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public V getItem(int paramInt) {

        return items != null && items.size() > 0 && paramInt >= 0 &&
                paramInt < items.size() ? items.get(paramInt) : null;
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        T holder = null;
        // Both factories receive the position, so the first position that builds a view decides
        // its layout for all later reuse.
        if (convertView == null) {
            convertView = createItemView(position);
            if (convertView == null) {
                return null;
            }
            holder = createViewHolder(position);
            if (holder == null) {
                return null;
            }
            ButterKnife.bind(holder, convertView);
            // onInit runs once per created view, after ButterKnife has filled the holder's fields.
            holder.onInit();
            convertView.setTag(holder);
        } else {
            holder = (T) convertView.getTag();
        }
        V data = getItem(position);
        // A null item, such as one at an out-of-range position, leaves the holder's old content
        // unchanged.
        if (holder != null && data != null) {
            holder.bind(getItem(position), position);
        }

        return convertView;
    }

    protected abstract T createViewHolder(int position);

    protected abstract View createItemView(int position);

    public void setItems(List<V> items) {
        // A null list becomes an empty one, and any other list is kept by reference.
        this.items = (items == null ? new ArrayList<V>() : items);
        notifyDataSetChanged();
    }

    public static abstract class ItemViewHolder2<V> {

        public abstract void bind(V data, int position);

        public void onInit() {

        }
    }
}
