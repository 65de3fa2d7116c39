/*
 * Handles the reply to a refresh of LiveMoreActivity's list. Every outcome hides the progress
 * view, clears isLoading and stops the refresh animation. A success also resets page to 1. A reply
 * with items replaces the list through updateList with load-more set to false. The list view is
 * told more pages follow only when the more field is "1".
 */
package com.jm.android.jmav.activity;

import android.view.View;
import com.jm.android.jmav.entity.LiveNotHotRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class LiveMoreRefreshCallback extends ApiCallback {
    final LiveMoreActivity activity;

    LiveMoreRefreshCallback(LiveMoreActivity liveMoreActivity) {
        this.activity = liveMoreActivity;
    }

    @Override
    public void onError(RequestError requestError) {
        this.activity.progressView.setVisibility(View.GONE);
        this.activity.showEmptyState();
        // Clearing isLoading matters because LiveMorePageCallback ignores load-more replies while
        // it is true.
        this.activity.isLoading = false;
        this.activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        this.activity.progressView.setVisibility(View.GONE);
        this.activity.showEmptyState();
        this.activity.isLoading = false;
        this.activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        this.activity.progressView.setVisibility(View.GONE);
        // page is reset before the empty check, so after any successful refresh only a load-more
        // reply for page 2 is accepted.
        this.activity.page = 1;
        this.activity.isLoading = false;
        this.activity.refreshLayout.setRefreshing(false);
        LiveNotHotRsp liveNotHotRsp = (LiveNotHotRsp) getRsp(apiResponse);
        if (liveNotHotRsp == null || liveNotHotRsp.list == null || liveNotHotRsp.list.isEmpty()) {
            this.activity.showEmptyState();
            return;
        }
        if ("1".equals(liveNotHotRsp.more)) {
            this.activity.listView.onLoadFinished(true);
        } else {
            this.activity.listView.onLoadFinished(false);
        }
        this.activity.updateList(liveNotHotRsp.list, false);
    }
}
