/*
 * Extends ListView with a footer that asks a listener for more rows once the list is scrolled to
 * its end. onScroll sets loading and shows the loading text before calling loadMore. The caller
 * reports back through onLoadFinished, which clears loading, records hasMore and shows the no-more
 * view when nothing is left.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jm.android.selrelor.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private LoadMoreListener loadMoreListener;

    private Context context;
    private View loadMoreView;
    private View loadMoreText;
    private View noMoreView;

    /**
     * loading blocks repeat requests while one is outstanding. hasMore starts false, so no load
     * fires until onLoadFinished(true) has been called.
     */
    private boolean loading;
    private boolean hasMore;

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initFooter();
        setOnScrollListener(this);
    }

    private void initFooter() {
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.load_more_listview_footer, null);
        loadMoreText = loadMoreView.findViewById(com.selrelor.girls.R.id.load_more);
        noMoreView = loadMoreView.findViewById(R.id.no_more);
        addFooterView(loadMoreView);
    }

    public void hideFooter() {
        loadMoreView.setVisibility(View.GONE);
    }

    public void showFooter() {
        loadMoreView.setVisibility(View.VISIBLE);
    }

    public void onLoadFinished(boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        loadMoreText.setVisibility(View.GONE);
        noMoreView.setVisibility(hasMore? View.GONE:View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last position is visible; for example first 10 plus visible 5 equals
        // total 15.
        if (hasMore && firstVisibleItem + visibleItemCount == totalItemCount && !loading && loadMoreListener != null) {
            loading = true;
            showLoadingState();
            loadMoreListener.loadMore();
        }
    }

    private void showLoadingState() {
        loadMoreText.setVisibility(View.VISIBLE);
        noMoreView.setVisibility(View.GONE);
    }

    public static interface LoadMoreListener{
        void loadMore();
    }
}
