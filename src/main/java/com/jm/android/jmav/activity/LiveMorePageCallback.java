/*
 * Handles one page request for LiveMoreActivity, either a first load or a load-more; requestPage
 * records which page was asked for. A load-more reply is acted on only while the activity is not
 * loading and requestPage is exactly page + 1. A reply that no longer matches the activity's page
 * count is therefore ignored. An accepted success increments page. It then either shows the empty
 * or finished state, or hands the list to updateList and tells the list view whether the server
 * reported more pages.
 */
package com.jm.android.jmav.activity;

import android.view.View;
import com.jm.android.jmav.entity.LiveNotHotRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class LiveMorePageCallback extends ApiCallback {
    final LiveMoreActivity activity;
    /**
     * True for load-more requests. False means a first load, whose errors show the empty state
     * instead of ending load-more.
     */
    final boolean isLoadMore;
    /**
     * The page number this request asked for, compared with activity.page + 1 to decide whether
     * the reply is still current.
     */
    final int requestPage;

    LiveMorePageCallback(LiveMoreActivity liveMoreActivity, boolean z, int i) {
        this.activity = liveMoreActivity;
        this.isLoadMore = z;
        this.requestPage = i;
    }

    @Override
    public void onError(RequestError requestError) {
        this.activity.progressView.setVisibility(View.GONE);
        // Example: with page 2 and isLoading false, a load-more reply for page 3 is handled, but
        // one for page 2 or 4 is dropped. A reply that is not a load-more always passes.
        if (!this.isLoadMore || (!this.activity.isLoading && this.requestPage == this.activity.page + 1)) {
            if (this.isLoadMore) {
                this.activity.listView.onLoadFinished(false);
            } else {
                this.activity.showEmptyState();
            }
        }
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        this.activity.progressView.setVisibility(View.GONE);
        if (!this.isLoadMore || (!this.activity.isLoading && this.requestPage == this.activity.page + 1)) {
            if (this.isLoadMore) {
                this.activity.listView.onLoadFinished(false);
            } else {
                this.activity.showEmptyState();
            }
        }
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        this.activity.progressView.setVisibility(View.GONE);
        if (!this.isLoadMore || (!this.activity.isLoading && this.requestPage == this.activity.page + 1)) {
            // page advances on any accepted reply, even one whose list turns out to be empty.
            this.activity.page = this.activity.page + 1;
            LiveNotHotRsp liveNotHotRsp = (LiveNotHotRsp) getRsp(apiResponse);
            if (liveNotHotRsp == null || liveNotHotRsp.list == null || liveNotHotRsp.list.isEmpty()) {
                if (this.isLoadMore) {
                    this.activity.listView.onLoadFinished(false);
                } else {
                    this.activity.showEmptyState();
                }
            } else if ("1".equals(liveNotHotRsp.more)) {
                this.activity.listView.onLoadFinished(true);
                this.activity.updateList(liveNotHotRsp.list, this.isLoadMore);
            } else {
                this.activity.listView.onLoadFinished(false);
                this.activity.updateList(liveNotHotRsp.list, this.isLoadMore);
            }
        }
    }
}
