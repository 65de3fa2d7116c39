package com.jm.android.selrelor.home.host;

import com.andview.refreshview.XRefreshView;

/**
 * The pull-to-refresh list that the home fragments (card list and channel feed) share: their
 * presenters stop the refresh and the load-more footer through it and scroll the list.
 */
public interface HomeView {

    XRefreshView getRefreshView();

    void stopRefresh();

    void enableLoadMore();

    void stopLoadMore();

    void setLoadComplete();

    void scrollToPosition(int position, int offset);

    void stopScroll();
}
