// Stand-in for XRefreshView's BaseRecyclerAdapter (com.andview.refreshview.recyclerview, obfuscated members): a RecyclerView adapter that adds the load-more footer after its items.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View type of the load-more footer. */
    public static final int TYPE_FOOTER = -3;

    private View customLoadMoreView;

    /** The holder of the footer view. */
    public abstract VH a(View view);

    /** A holder for an item of the given type. */
    public abstract VH a(ViewGroup parent, int viewType, boolean isItem);

    /** Binds the item at position. */
    public abstract void a(VH holder, int position, boolean isItem);

    /** The number of items, the footer not counted. */
    public abstract int f();

    /** The view type of the item at position. */
    public int c(int position) {
        return 0;
    }

    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (customLoadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customLoadMoreView.getParent()).removeView(customLoadMoreView);
            }
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            customLoadMoreView.setLayoutParams(params);
            return a(customLoadMoreView);
        }
        return a(parent, viewType, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            a((VH) holder, position, true);
        }
    }

    @Override
    public int getItemCount() {
        return f() + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (customLoadMoreView != null && position == f()) {
            return TYPE_FOOTER;
        }
        return c(position);
    }
}
