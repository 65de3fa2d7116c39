/*
 * Tracks scrolling of the home card list, reports the first visible position to the presenter, and
 * shows or hides the scroll-to-top button. The button appears once the first visible item passes a
 * threshold. That threshold starts at 5 and is replaced by the last visible position whenever the
 * refresh view's a().f() check holds.
 */
package com.jm.android.selrelor.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.LoginHelper;

class HomeCardScrollListener extends RecyclerView.OnScrollListener {
    final HomeCardFragment fragment;
    int lastPosition;
    int screenHeight;
    int threshold;

    HomeCardScrollListener(HomeCardFragment fragment) {
        this.lastPosition = 0;
        this.threshold = 5;

        this.fragment = fragment;
        this.screenHeight = LoginHelper.getScreenHeight(SelreLorApplication.appContext);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Nothing is reported until both the presenter and the layout manager exist, so early
        // scroll events are dropped.
        if (fragment.presenter == null) {
            return;
        }

        if (fragment.layoutManager == null) {
            return;
        }

        int firstVisibleItemPosition = fragment.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = fragment.layoutManager.findLastVisibleItemPosition();
        fragment.presenter.updateFirstVisiblePosition(firstVisibleItemPosition);

        if (fragment.mRefreshView.a().f()) {
            threshold = lastVisibleItemPosition;
        }

        // With threshold 5, a first visible position of 6 shows the button. A first visible
        // position of 5 or below hides it and resets the presenter's scroll-to-top state.
        if (firstVisibleItemPosition > threshold) {
            fragment.mScrollToTopBtn.setVisibility(View.VISIBLE);
            fragment.presenter.updateScrollToTop(true, lastVisibleItemPosition);
            fragment.presenter.onScrollToTopShown();
        } else {
            fragment.mScrollToTopBtn.setVisibility(View.INVISIBLE);
            fragment.presenter.resetScrollToTop(false);
        }

    }
}
