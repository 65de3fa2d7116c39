/*
 * Adapts a RecyclerView so that adapter position 0 is a blank, clickable spacer of the height
 * given to the constructor, and each later position maps to a content item supplied by the
 * subclass through the three abstract methods. Counting and binding both shift by headerCount, so
 * subclasses work only with zero-based content indices.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 带一个固定高度空白头部的 RecyclerView 适配器
 */
public abstract class HeaderRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    private int headerCount = 1;

    private Context context;

    private View headerView;


    public HeaderRecyclerAdapter(Context context, int headerHeight) {
        this.context = context;

        View headerView = new View(context);
        //noinspection SuspiciousNameCombination
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        headerView.setMinimumHeight(headerHeight);
        headerView.setClickable(true);
        this.headerView = headerView;
    }


    public boolean isHeaderPosition(int position) {
        return headerCount != 0 && position < headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        return headerCount != 0 && position < headerCount ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each header holder wraps the same headerView instance built in the constructor; type 1
        // rows are created by the subclass.
        return viewType == 0 ? new HeaderViewHolder2(headerView) : viewType == 1 ? createContentViewHolder(parent, viewType) : null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder2) {
            // Do nothing
        } else {
            //noinspection unchecked
            bindContentViewHolder((VH) holder, position - headerCount);
        }
    }

    @Override
    public final int getItemCount() {
        return headerCount + getContentCount();
    }

    public abstract VH createContentViewHolder(ViewGroup parent, int viewType);

    public abstract int getContentCount();

    public abstract void bindContentViewHolder(VH holder, int position);


    private static class HeaderViewHolder2 extends RecyclerView.ViewHolder {

        public HeaderViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
