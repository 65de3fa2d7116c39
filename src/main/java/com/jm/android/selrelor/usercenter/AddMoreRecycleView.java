/*
 * Extends RecyclerView so that reaching the last item asks a listener to load more, once per
 * round. Every constructor installs a scroll listener that checks the last-item test and a
 * one-shot flag. The flag is cleared when the callback fires and set again by onLoadMoreComplete
 * or its delayed form, so the host must call one of them after each load or no further loading is
 * requested.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AddMoreRecycleView extends RecyclerView {

    LoadingMoreListener mLoadMoreListener;

    /**
     * True while a load request may be sent. It is set false before onLoading, so later scroll
     * events during the same load don't repeat the request.
     */
    boolean isNeedAddMore = true;
    private View mLoadFootViewProcess, mLoadFootView;
    private TextView mLoadFootViewText;


    public AddMoreRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AddMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddMoreRecycleView(Context context) {
        super(context);
        init();
    }

    private void init() {
        isNeedAddMore = true;
        // RecyclerView calls onScrolled for every scroll step and also after layouts that change
        // the visible range, so the flag is what limits this to one request per load.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (isLastItemVisible(recyclerView) && isNeedAddMore) {
                    isNeedAddMore = false;
                    // The flag is cleared even when no listener is set, so a listener added later
                    // gets nothing until onLoadMoreComplete runs.
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoading();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState
            ) {

            }
        });
    }


    public void onLoadMoreComplete() {
        isNeedAddMore = true;
    }

    /**
     * Resets the flag through the view's message queue after ms milliseconds; for example, 500
     * blocks a second request for half a second after the load ends.
     */
    public void onLoadMoreCompleteDelay(int ms) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoadMoreComplete();
            }
        }, ms);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }


    public void setOnLoadingListener(LoadingMoreListener loadingMoreListener) {
        mLoadMoreListener = loadingMoreListener;

    }

    public interface LoadingMoreListener {
        public void onLoading();
    }


    /**
     * With 20 items, a last visible position of 19 gives true and 18 gives false. An empty list
     * gives -1 >= -1, which is also true. Without an adapter or a LinearLayoutManager it reports
     * true.
     */
    final boolean isLastItemVisible(RecyclerView rlv) {
        final Adapter adapter = rlv.getAdapter();

        RecyclerView.LayoutManager layoutManager = rlv.getLayoutManager();
        if (null != adapter && layoutManager instanceof LinearLayoutManager) {
            final int lastItemPosition = layoutManager.getItemCount() - 1;
            final int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            return lastVisiblePosition >= lastItemPosition;
        }
        return true;
    }

    private boolean isFirstItemVisible(RecyclerView rlv) {
        final Adapter adapter = rlv.getAdapter();

        RecyclerView.LayoutManager layoutManager = rlv.getLayoutManager();
        if (null != adapter && layoutManager instanceof LinearLayoutManager) {
            final int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            return firstVisibleItemPosition <= 0;
        }
        return true;
    }

}
