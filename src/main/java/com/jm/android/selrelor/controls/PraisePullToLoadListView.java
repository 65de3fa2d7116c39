package com.jm.android.selrelor.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * The review list: when its last row comes into view it shows a loading footer and asks its
 * listener for the next page. stopLoadMore ends a load; setFootHide hides the footer for good
 * (no more pages).
 */
public class PraisePullToLoadListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onLoadMore();
    }

    private IXListViewListener listener;
    private LinearLayout footer;
    private boolean loading;
    private boolean footHidden;

    public PraisePullToLoadListView(Context context) {
        this(context, null);
    }

    public PraisePullToLoadListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PraisePullToLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.addView(new ProgressBar(context));
        footer.setVisibility(View.GONE);
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopLoadMore() {
        loading = false;
        footer.setVisibility(View.GONE);
    }

    public void setFootHide() {
        footHidden = true;
        stopLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !loading && !footHidden && listener != null
                && getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            loading = true;
            footer.setVisibility(View.VISIBLE);
            listener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
