/*
 * Receives one page of the host's shop products for the panel. Errors and failures hand the page
 * state and load mode back to the panel to reset. Success marks products loaded, stores the reply
 * as baseRsp, appends a non-empty list to the panel's productItems and copies paging from rsp.page
 * into pageState; an empty or null reply shows the empty view only when loadMode is 1.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.HostShopProductRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class HostShopProductCallback extends ApiCallback {
    final XingDianShopPanel owner;
    // 为 1 时无数据显示空页面
    final int loadMode;
    /**
     * Paging and view state of the list this request fills; on a non-empty reply hasMore and page
     * are written into it.
     */
    final XingDianShopPanel.PageState pageState;

    HostShopProductCallback(
            final XingDianShopPanel from,
            final int loadMode,
            final XingDianShopPanel.PageState pageState) {
        owner = from;
        this.loadMode = loadMode;
        this.pageState = pageState;
    }

    @Override
    public void onError(RequestError error) {
        JavLogger.info(XingDianShopPanel.TAG, "reqHostShopProduct onError");
        super.onError(error);
        owner.resetPageAfterFailure(pageState, loadMode);
    }

    @Override
    public void onFailed(ApiResponse response) {
        JavLogger.info(XingDianShopPanel.TAG, "reqHostShopProduct onFailed");
        super.onFailed(response);
        owner.resetPageAfterFailure(pageState, loadMode);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        owner.host.onProductsLoaded();
        JavLogger.info(XingDianShopPanel.TAG, "reqHostShopProduct onSuccess");
        HostShopProductRsp rsp = (HostShopProductRsp) getRsp(response);
        // baseRsp is replaced on every success, including when rsp is null or its list is empty.
        owner.baseRsp = rsp;
        if (rsp != null && rsp.list != null && !rsp.list.isEmpty()) {
            // Items are appended, so rows from earlier pages stay in productItems.
            owner.productItems.addAll(rsp.list);
            pageState.notifyItemsChanged();
            pageState.showContent();
            pageState.hasMore = rsp.page.hasMore();
            // The page number comes from the server reply rather than being incremented here.
            pageState.page = rsp.page.page;
        } else {
            // Any loadMode other than 1 leaves the current view as it is when no items come back.
            if (loadMode == 1) {
                pageState.showEmpty();
            }
        }
    }
}
