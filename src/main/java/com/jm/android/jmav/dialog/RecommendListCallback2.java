/*
 * Receives the response to the recommended-products request started by loadRecommendList. Errors
 * and failures show the host's no-recommendation tip before the base class handles them. A success
 * passes the parsed response to onRecommendLoaded, which also handles a null or empty response.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class RecommendListCallback2 extends ApiCallback {
    final XingDianShopPanel owner;

    RecommendListCallback2(XingDianShopPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestError error) {
        JavLogger.info(XingDianShopPanel.TAG, "reqListRecommendData onError");
        this.owner.host.showNoRecommendTip();
        super.onError(error);
    }

    @Override
    public void onFailed(ApiResponse error) {
        JavLogger.info(XingDianShopPanel.TAG, "reqListRecommendData onFailed");
        this.owner.host.showNoRecommendTip();
        super.onFailed(error);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        JavLogger.info(XingDianShopPanel.TAG, "reqListRecommendData onSuccess");
        super.onSuccess(response);
        // getRsp may return null; onRecommendLoaded treats a null response the same way as an
        // empty list.
        ListRecommendRsp rsp = (ListRecommendRsp) getRsp(response);
        owner.onRecommendLoaded(rsp);//--要刷新界面--//
    }



}
