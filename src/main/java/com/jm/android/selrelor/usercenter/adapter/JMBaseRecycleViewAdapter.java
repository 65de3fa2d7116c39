/*
 * Base RecyclerView adapter that wraps a data list with an optional header row at position 0 and
 * an optional footer row at the last position. getItemCount and getItemViewType lay out the rows,
 * and onCreateViewHolder sends each type to its abstract factory. Subclasses also bind the rows,
 * using getItem to turn an adapter position into a data index.
 */
package com.jm.android.selrelor.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class JMBaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private List<T> data;
    private boolean mWithHeader;
    private boolean mWithFooter;

    public JMBaseRecycleViewAdapter(List<T> data) {
        this(data, false, false);
    }

    public JMBaseRecycleViewAdapter(List<T> data, boolean withHeader, boolean withFooter) {
        this.data = data;
        mWithFooter = withFooter;
        mWithHeader = withHeader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater;
        inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ITEM) {
            holder = getItemView(inflater, parent);
        } else if (viewType == TYPE_HEADER) {
            holder = getHeaderView(inflater, parent);
        } else if (viewType == TYPE_FOOTER) {
            holder = getFooterView(inflater, parent);
        } else
            throw new RuntimeException("there is no type that matches the type " +
                    viewType + " + make sure your using types correctly");
        return holder;
    }

    /**
     * Item类型实现接口，外界通过inflater来进行具体View的inflate
     *
     * @param inflater 布局加载器，由外界用于加载布局，返回ViewHolder
     * @param parent   父容器
     * @return item类型ViewHolder，通用自定义ViewHolder
     */
    public abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent);

    public abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent);

    public abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent);


    @Override
    public int getItemCount() {
        // Null data counts as zero rows, so the header and footer still show. For example, 5 items
        // with both header and footer give 7 rows.
        int count = data != null ? data.size() : 0;
        if (mWithHeader) {
            count += 1;
        }
        if (mWithFooter) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs before the footer check. With only a header and no data, the count
        // is 1 and position 0 is the header. With 5 items, a header and a footer, position 0 is
        // the header, 6 is the footer and 1 to 5 are items.
        if (mWithHeader && isPositionHeader(position))
            return TYPE_HEADER;
        if (mWithFooter && isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private boolean isPositionFooter(int position) {
        return position == getItemCount() - 1;
    }

    protected T getItem(int position) {
        // Shifts past the header, so with a header, position 1 reads data index 0. The footer
        // position must not be passed here.
        return mWithHeader ? data.get(position - 1) : data.get(position);
    }

}
