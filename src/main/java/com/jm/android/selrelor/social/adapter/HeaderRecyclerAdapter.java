/*
 * Base RecyclerView adapter that holds a list of items and, when a header view is given, shows
 * that header at adapter position 0 and shifts every item down by one slot. getItemViewType,
 * getItemCount, getItem and isEmpty all apply this same one-slot offset, so subclasses should read
 * data through getItem rather than index items with the raw position. The base onCreateViewHolder
 * builds a holder only for the header and yields null for normal rows, so subclasses override it
 * to create their own rows. In a staggered grid, onViewAttachedToWindow makes the header span
 * every column.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with an optional header view at position 0.
 */
public abstract class HeaderRecyclerAdapter<T> extends RecyclerView.Adapter {


    protected static final int VIEW_TYPE_HEADER = 1;
    protected static final int VIEW_TYPE_NORMAL = 2;

    protected Context context;

    protected List<T> items = new ArrayList<>();
    public boolean hasMore = true;

    protected OwnerCommonBlogAdapter.PraiseListener praiseListener;

    /**
     * Starts with an empty item list; data arrives later through replaceData or a subclass's own
     * loading method.
     */
    public HeaderRecyclerAdapter(Context context, android.view.View headerView) {
        this.context = context;
        this.headerView = headerView;
    }


    protected String fromPage = "";

    public HeaderRecyclerAdapter(Context context, android.view.View headerView, List<T> datas) {
        this.context = context;
        this.headerView = headerView;
        replaceData(datas);
    }

    /**
     * Copies the given elements into the adapter's own list after clearing it, and sends no change
     * notification, so the caller must notify the RecyclerView afterwards.
     */
    public void replaceData(List<T> datas) {
        items.clear();
        items.addAll(datas);
    }

    public void setPraiseListener(OwnerCommonBlogAdapter.PraiseListener praise) {
        praiseListener = praise;
    }

    public T getItem(int position) {
        // With a header, adapter position 1 maps to items[0]; without one, positions map straight
        // through. It is only valid for non-header positions.
        return headerView != null ? items.get(position - 1) : items.get(position);
    }


    protected android.view.View headerView;
    protected String type = "";
    protected String extra = "";
    protected Object lock = new Object();
    protected int selectedPosition = -1;
    protected int lastPosition = -1;

    protected boolean visible = true;

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                holder = new RecyclerView.ViewHolder(headerView) {
                };
                break;
            case VIEW_TYPE_NORMAL:
                holder = null;
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only staggered-grid layout params carry a full-span flag; other layout managers skip
        // this step.
        if (headerView != null && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // The flag is set on every attach, not only for the header, because a recycled holder
            // may carry a full span from an earlier header binding.
            lp.setFullSpan(holder.getLayoutPosition() == 0);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 items plus a header give a count of 4.
        int count = items.size();
        if (headerView != null) {
            count++;
        }
        return count;
    }

    /**
     * Counts only items, not the header: with a header, a count of 1 means there are no items.
     */
    public boolean isEmpty() {
        boolean empty;
        if (headerView != null) {
            empty = getItemCount() == 1;
        } else {
            empty = getItemCount() == 0;
        }
        return empty;
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    public void setType(String type) {
        this.type = type;
    }


    public void setFrom(String from) {
        fromPage = from;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
