/*
 * Receives the outcome of an expert-list request and writes it back into the fragment's shared
 * state: it clears isLoading, moves the page counter, and replaces or extends the experts list.
 * The refresh flag is whatever loadExperts was given; ExpertLoadMoreListener passes true. Only
 * when refresh is false does a failure or empty result show the empty view, and only then are old
 * entries cleared and the list scrolled to the top.
 */
package com.jm.android.selrelor.social.expert;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.FindExpert;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ExpertLoadCallback extends ApiCallback {
    final ExpertFragment expertList;
    final boolean refresh;

    ExpertLoadCallback(ExpertFragment expertFragment, boolean refresh) {
        this.expertList = expertFragment;
        this.refresh = refresh;
    }

    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        this.expertList.isLoading = false;
        if (!this.refresh) {
            this.expertList.showEmptyView();
        }
    }

    public void onError(RequestError error) {
        super.onError(error);
        this.expertList.isLoading = false;
        if (!this.refresh) {
            this.expertList.showEmptyView();
        }
    }

    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        this.expertList.isLoading = false;
        FindExpert findExpert = (FindExpert) getRsp(response);
        if (findExpert == null || findExpert.list == null || findExpert.list.size() == 0) {
            if (!this.refresh) {
                this.expertList.showEmptyView();
            }
            return;
        }
        // The page counter wraps to 1 after the last page: with pageCount "3", page 1 becomes 2, 2
        // becomes 3, and 3 becomes 1. Page 1 is what stops ExpertLoadMoreListener from asking for
        // more. A non-numeric pageCount makes parseInt throw NumberFormatException.
        this.expertList.page = this.expertList.page < Integer.parseInt(findExpert.pageCount) ? this.expertList.page + 1 : 1;
        if (!this.refresh) {
            this.expertList.experts.clear();
            this.expertList.listView.scrollTo(0, 0);
        }
        this.expertList.hideEmptyView();
        this.expertList.showListView();
        // Removing before adding moves any expert already present (by equals) to the end instead
        // of listing it twice when pages overlap.
        this.expertList.experts.removeAll(findExpert.list);
        this.expertList.experts.addAll(findExpert.list);
        this.expertList.adapter.notifyDataSetChanged();
    }
}
