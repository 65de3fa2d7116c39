/*
 * Wraps a BaseRecyclerAdapter2 and, when enabled, appends one extra row after its items for a
 * load-more footer. Positions below the wrapped count go straight to the wrapped adapter with no
 * offset. The last position gets view type Integer.MAX_VALUE - 2 and a single cached
 * FooterLoadMoreViewHolder. Status and listener are kept in fields and pushed into the footer
 * holder both when it is created and whenever they change, so callers can set them in any order.
 * In grid and staggered layouts the footer spans the full row.
 */
package com.jm.android.selrelor.social.recyclerview.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.jm.android.selrelor.social.recyclerview.collocation.CommonViewHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.FooterLoadMoreViewHolder;
import com.jm.android.selrelor.social.recyclerview.collocation.LoadMoreViewHolder;
import com.jm.android.selrelor.social.recyclerview.util.SpanSizeHelper;

public class LoadMoreAdapter extends RecyclerView.Adapter {
    private BaseRecyclerAdapter2 wrappedAdapter;

    /**
     * Off by default, so no footer row exists until setLoadMoreEnabled(true) is called.
     */
    private boolean loadMoreEnabled;
    private int loadMoreStatus;
    private OnLoadMoreListener loadMoreListener;
    private LoadMoreViewHolder loadMoreHolder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDataViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDataViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onItemAttached((CommonViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onItemDetached((CommonViewHolder) holder);
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    public LoadMoreAdapter(BaseRecyclerAdapter2 adapter) {
        wrappedAdapter = adapter;
    }

    /**
     * With 10 wrapped items and load-more on, only position 10 qualifies; with it off, no position
     * does.
     */
    boolean isLoadMorePosition(int position) {
        return loadMoreEnabled && position >= wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.MAX_VALUE - 2 marks the footer row, so a wrapped type with that value would be
        // treated as the footer.
        return isLoadMorePosition(position) ? Integer.MAX_VALUE - 2 : wrappedAdapter.getItemViewType(position);
    }

    public CommonViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = null;
        if (viewType == Integer.MAX_VALUE - 2) {
            // Only one footer holder is created; later create calls for this type return the same
            // instance.
            if (loadMoreHolder == null) {
                loadMoreHolder = createLoadMoreHolder(parent);
            }
            // Applies the latest status and listener, which may have been set before the holder
            // existed.
            loadMoreHolder.setStatus(loadMoreStatus);
            loadMoreHolder.setLoadMoreListener(loadMoreListener);

            holder = loadMoreHolder;
        } else {
            holder = wrappedAdapter.createHolder(parent, viewType);
        }

        return holder;
    }

    public void bindDataViewHolder(CommonViewHolder holder, int position) {
        if (isLoadMorePosition(position)) {
            // The footer is bound with no list and no extra data.
            loadMoreHolder.bindData(holder, position, null, null);
        } else {
            wrappedAdapter.bindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        SpanSizeHelper.applySpanSizeProvider(wrappedAdapter, recyclerView, new SpanSizeHelper.SpanSizeProvider() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // The footer takes every column; other rows keep the earlier lookup's size, or 1
                // without one.
                return isLoadMorePosition(position) ? layoutManager.getSpanCount() :
                        (oldLookup != null ? oldLookup.getSpanSize(position) : 1);
            }
        });
    }

    public void onItemAttached(CommonViewHolder holder) {
        // The wrapped adapter is notified for every attach, including the footer, before full span
        // is set.
        wrappedAdapter.onViewAttachedToWindow(holder);
        if (isLoadMorePosition(holder.getLayoutPosition())) {
            setFullSpan(holder);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered grid layout params have a full-span flag; other layouts are left
        // unchanged.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public void onItemDetached(CommonViewHolder holder) {
        // The footer's detach goes to the base RecyclerView.Adapter, while data rows go to the
        // wrapped adapter.
        if (isLoadMorePosition(holder.getLayoutPosition())) {
            super.onViewDetachedFromWindow(holder);
        } else {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = wrappedAdapter.getItemCount();
        // For example, 10 wrapped items give 11 with load-more on and 10 with it off.
        return (loadMoreEnabled ? 1 : 0) + itemCount;
    }

    /**
     * Returns this so the call can be chained.
     */
    public LoadMoreAdapter setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        if (loadMoreHolder != null) {
            loadMoreHolder.setLoadMoreListener(this.loadMoreListener);
        }

        return this;
    }

    private LoadMoreViewHolder createLoadMoreHolder(ViewGroup parent) {
        return new FooterLoadMoreViewHolder(parent);
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        // Only the flag changes; no change notification is sent to the RecyclerView here.
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setLoadMoreStatus(int status) {
        // Stored for a footer not yet created and also pushed to the existing one.
        loadMoreStatus = status;
        if (loadMoreHolder != null) {
            loadMoreHolder.setStatus(status);
        }
    }
}
