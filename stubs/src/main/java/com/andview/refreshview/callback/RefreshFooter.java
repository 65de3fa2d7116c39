// Stand-in for XRefreshView's footer contract (com.andview.refreshview.callback): the load-more footer states that XRefreshView drives.
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;

public interface RefreshFooter {

    void setRefreshListener(XRefreshView.RefreshListener2 listener);

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean hideFooter);

    void onStateComplete();

    void onStateClickable(XRefreshViewFooter.ClickViewInfo clickViewInfo);

    void show(boolean show);

    int getFooterHeight();
}
