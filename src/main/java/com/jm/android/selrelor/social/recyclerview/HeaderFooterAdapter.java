/*
 * Wraps another RecyclerView adapter and puts header views before its items and footer views after
 * them, all in one shared position space. Positions below the header count are headers. Positions
 * at or beyond headers plus wrapped items are footers. Every other position is shifted down by the
 * header count and handed to the wrapped adapter. Header and footer view types are the
 * sparse-array keys, so onCreateViewHolder can tell them apart and wrap the stored view in a
 * SimpleViewHolder, and grid and staggered layouts both give them a full row.
 */
package com.jm.android.selrelor.social.recyclerview;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.recyclerview.util.SpanSizeHelper;

public class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keys double as view types; addHeaderView assigns them from 100000 upward.
     */
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();
    private RecyclerView.Adapter adapter;

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type found in either array gets a holder around the stored view; any other type is
        // created by the wrapped adapter.
        return headerViews.get(viewType) != null ? SimpleViewHolder.create(parent.getContext(), headerViews.get(viewType)) :
                (footerViews.get(viewType) != null ? SimpleViewHolder.create(parent.getContext(), footerViews.get(viewType)) :
                        adapter.onCreateViewHolder(parent, viewType));
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers and 5 wrapped items, position 0 gives headerViews.keyAt(0), position 3
        // asks the wrapped adapter for its position 1, and position 7 gives footerViews.keyAt(0).
        return isHeaderPosition(position) ? headerViews.keyAt(position) :
                (isFooterPosition(position) ? footerViews.keyAt(position - getHeaderCount() - getWrappedItemCount())
                        : adapter.getItemViewType(position - getHeaderCount()));
    }

    private int getWrappedItemCount() {
        return adapter.getItemCount();   //原Adapter中Item条目树
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are not bound; only wrapped positions are bound, after the
        // header offset is removed.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        adapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getWrappedItemCount();  //条目总数
    }

    // 网格布局下头部和尾部占满一行
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        // Headers and footers take layoutManager.getSpanCount() cells; other rows keep the earlier
        // lookup's size, or 1 if there was none.
        SpanSizeHelper.applySpanSizeProvider(adapter, recyclerView, new SpanSizeHelper.SpanSizeProvider() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                int viewType = getItemViewType(position);
                return headerViews.get(viewType) != null ? layoutManager.getSpanCount() :
                        (footerViews.get(viewType) != null ? layoutManager.getSpanCount() :
                                (oldLookup != null ? oldLookup.getSpanSize(position) : 1));
            }
        });
    }

    // 瀑布流布局下头部和尾部占满一行
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewAttachedToWindow(holder);
        // The wrapped callback runs for every holder, and full span is applied only to header and
        // footer positions.
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            SpanSizeHelper.setFullSpan(holder);
        }
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getWrappedItemCount();
    }

    public void addHeaderView(View view) {
        // Keys follow the insertion count (100000, 100001, ...), so headers appear in the order
        // they were added.
        headerViews.put(headerViews.size() + 100000, view);
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }
}
