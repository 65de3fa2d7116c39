/*
 * Puts one fixed-height blank header row in front of a RecyclerView's content rows and shifts
 * positions so subclasses see only content indices. getItemViewType marks positions below
 * headerCount as type 0. onCreateViewHolder wraps the single shared header view for type 0 and
 * defers type 1 to createContentViewHolder. onBindViewHolder skips the header and passes the
 * position minus headerCount to bindContentViewHolder. getItemCount adds headerCount to the
 * subclass's getContentCount.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public abstract class HeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    private Context context;
    /**
     * Nothing shown changes this from 1, so adapter position 0 is the header and each content
     * index is the position minus 1; the zero checks below matter only if it changes.
     */
    private int headerCount = 1;
    private View headerView;

    public HeaderAdapter(Context context, int headerHeight) {
        this.context = context;
        // The header is a blank view sized to headerHeight as both its layout height and minimum
        // height, and it is made clickable so it takes touches in the header area.
        View headerView = new View(this.context);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        headerView.setMinimumHeight(headerHeight);
        headerView.setClickable(true);
        this.headerView = headerView;
    }


    public boolean isHeaderPosition(int position) {
        if (headerCount == 0) {
            return false;
        }
        return position < headerCount ? true : false;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerCount == 0) {
            return 1;
        }
        return position < headerCount ? 0 : 1;
    }

    /**
     * 创建ROOT视图，构造指定的ViewHolder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The same header view instance is reused for every header holder, and any view type
            // other than 0 or 1 yields null.
            return new HeaderViewHolder(headerView);
        } else if (viewType == 1) {
            return createContentViewHolder(parent, viewType);
        }
        return null;
    }

    /**
     * 绑定数据
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            return;
        }
        // Example: with one header, adapter position 3 binds content item 2.
        bindContentViewHolder((VH) holder, position - headerCount);
    }

    @Override
    public final int getItemCount() {
        return headerCount + getContentCount();
    }

    /**
     * 返回中间内容区域的Item数量
     */
    public abstract int getContentCount();

    public abstract VH createContentViewHolder(ViewGroup parent, int viewType);
    /**
     * @param holder ContentViewHolder
     * @param position 数据项在数据列表的实际位置
     */
    public abstract void bindContentViewHolder(VH holder, int position);


    /**
     * Header布局
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
