/*
 * Handles one page of search results for StarboxSearchController, and loadMore tells whether the
 * request appends a further page or starts a new search. Failures, errors, a null response and an
 * empty item list all end the same way: a new search shows the no-result view, and a page load
 * stops the list's loading with no more pages. A response with items fills the controller's
 * product list, shows the keyword correction line when needed and moves the page counter forward.
 */
package com.jm.android.jmav.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.util.SpanUtils;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SearchResultCallback extends ApiCallback {

    final StarboxSearchController owner;
    final boolean loadMore;

    SearchResultCallback(StarboxSearchController owner, boolean loadMore) {
        this.owner = owner;
        this.loadMore = loadMore;
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        if (!loadMore) {
            owner.showNoResult();
        } else {
            owner.resultList.onLoadFinished(false);
        }
    }

    @Override
    public void onError(RequestError requestError) {
        super.onError(requestError);
        if (!loadMore) {
            owner.showNoResult();
        } else {
            owner.resultList.onLoadFinished(false);
        }
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        XingDianSearchDataRsp rsp = (XingDianSearchDataRsp) getRsp(apiResponse);

        if (rsp == null) {
            if (!loadMore) {
                owner.showNoResult();
            } else {
                owner.resultList.onLoadFinished(false);
            }
            // When the response cannot be read, the search event is logged with results=0.
            StatUtils.sendTimedEvent2("c_event_search_chest", "c_page_anchor_live", System.currentTimeMillis(), "room_id=" + owner.host.roomId + "&uid=" +
                    "" + owner.host.uid + "&keyword=" + owner.keyword + "&results=" + 0, "");
        } else {
            // item_count is logged before the empty-list check, so a response with no items still
            // logs its reported count.
            StatUtils.sendTimedEvent2("c_event_search_chest", "c_page_anchor_live", System.currentTimeMillis(), "room_id=" + owner.host.roomId + "&uid=" +
                    "" + owner.host.uid + "&keyword=" + owner.keyword + "&results=" + rsp.item_count, "");
            if (rsp.item_list == null || rsp.item_list.size() == 0) {
                if (!loadMore) {
                    owner.showNoResult();
                } else {
                    owner.resultList.onLoadFinished(false);
                }
                return;
            }

            owner.host.showResultLayout();

            // The correction line appears only when both keywords are present and differ; it shows
            // the corrected and original keywords in a highlight color between segments of plainer
            // text.
            if (!TextUtils.isEmpty(rsp.correct_keyword) && !TextUtils.isEmpty(rsp.original_keyword)) {
                if (rsp.correct_keyword.equals(rsp.original_keyword)) {
                    owner.correctionText.setVisibility(View.GONE);
                } else {
                    owner.correctionText.setVisibility(View.VISIBLE);
                    owner.correctionText.setText(SpanUtils.colorText("为您显示", Color.parseColor("#999999")));
                    owner.correctionText.append(SpanUtils.colorText(" “" + rsp.correct_keyword + "” ", Color.parseColor("#fc5c6c")));
                    owner.correctionText.append(SpanUtils.colorText("相关商品，仍然搜索", Color.parseColor("#999999")));
                    owner.correctionText.append(SpanUtils.colorText(" “" + rsp.original_keyword + "” ", Color.parseColor("#fc5c6c")));
                }
            } else {
                owner.correctionText.setVisibility(View.GONE);
            }

            // A page load appends to the list; a new search replaces it and scrolls back to the
            // top.
            if (loadMore) {
                owner.products.addAll(rsp.item_list);
                owner.productAdapter.notifyDataSetChanged();
            } else {
                owner.products.clear();
                owner.products.addAll(rsp.item_list);
                owner.productAdapter.notifyDataSetChanged();
                owner.resultList.setSelection(0);
            }

            // Example: page 1 with page_count 3 moves to page 2 and tells the list more can load;
            // at page 3 of 3 loading stops and page stays at 3.
            if (owner.page < rsp.page_count) {
                owner.page++;
                owner.resultList.onLoadFinished(true);
            } else {
                owner.resultList.onLoadFinished(false);
            }
        }
    }
}
