/*
 * Receives one page of commission or collection products for a PageState. A success appends the
 * items to that page's list and redraws it. An empty result shows the empty view only on page 1.
 * Errors and failures roll the page back through resetPageAfterFailure and show a toast.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.widget.Toast;

import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;

class ShopProductCallback extends ApiCallback {
    /**
     * Holds the page number the request was made for; a value of 1 marks a first load.
     */
    final int loadMode;

    private Context context;

    final XingDianShopPanel owner;
    final XingDianShopPanel.PageState pageState;


    ShopProductCallback(XingDianShopPanel owner, int loadMode, XingDianShopPanel.PageState pageState) {
        this.owner = owner;
        this.loadMode = loadMode;
        this.pageState = pageState;
        this.context = owner.getHost().getContext();
    }


    @Override
    public void onError(RequestError error) {
        super.onError(error);
        owner.resetPageAfterFailure(pageState, loadMode);
        Toast.makeText(context, "获取星店商品错误" + error, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFailed(ApiResponse error) {
        super.onFailed(error);
        owner.resetPageAfterFailure(pageState, loadMode);
        // No toast is shown when the request's action is FORCE_TOAST.
        if (RequextMessageActions.FORCE_TOAST != error.getRequestParams().getDefaultJsonData().getAction()) {
            Toast.makeText(context, "获取星店商品失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // The loading overlay is hidden on success, error and failure.
        owner.host.hideLoading();
        XingDianSearchDataRsp rsp = (XingDianSearchDataRsp) getRsp(response);
        if (rsp == null || rsp.item_list == null || rsp.item_list.isEmpty()) {
            if (loadMode == 1) {
                pageState.showEmpty();
            }
            return;
        }
        pageState.items.addAll(rsp.item_list);
        pageState.notifyItemsChanged();
        pageState.showContent();
        // More pages remain while the loaded page is below page_count. With page_count 3, page 2
        // gives 2 <= 2, which is true, and page 3 gives false.
        pageState.hasMore = pageState.page <= rsp.page_count - 1;
    }



}
