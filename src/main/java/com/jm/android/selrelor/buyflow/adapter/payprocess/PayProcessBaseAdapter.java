package com.jm.android.selrelor.buyflow.adapter.payprocess;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * ListView adapter of the pay-flow dialogs and lists: each new row view gets a holder, bound with
 * ButterKnife to the row and kept as its tag; every row is then bound to its item.
 */
public abstract class PayProcessBaseAdapter extends BaseAdapter {

    protected List items = new ArrayList();

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = createItemView(getItemViewType(position));
            holder = onCreateHolder(getItemViewType(position));
            if (convertView == null || holder == null) {
                return convertView;
            }
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        Object item = getItem(position);
        if (holder != null && item != null) {
            holder.bindData(item, position);
        }
        return convertView;
    }

    /** Null becomes an empty list. **/
    public void setItems(List items) {
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    protected abstract View createItemView(int type);

    protected abstract BaseViewHolder createViewHolder(int type);

    protected BaseViewHolder onCreateHolder(int type) {
        return createViewHolder(type);
    }

    /**
     * Row holder; subclasses bind either the untyped item (bindData) or the typed one (bindItem).
     */
    public abstract static class BaseViewHolder<T> {

        @SuppressWarnings("unchecked")
        public void bindData(Object data, int position) {
            bindItem((T) data, position);
        }

        public void bindItem(T data, int position) {
        }
    }
}
