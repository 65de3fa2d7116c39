/*
 * Handles the reply to pinning a product to the top of the shop panel's recommend list. Failures
 * of either kind notify the panel's host and toast a message, while a parsed success toasts and
 * passes the new recommend list to the panel to redraw.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.widget.Toast;

import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

/**
 * 置顶商品回调
 *
 */
class TopProductCallback extends ApiCallback {
    final XingDianShopPanel owner;
    final Context context;

    TopProductCallback(XingDianShopPanel which, Context context) {
        owner = which;
        this.context = context;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        // The host hears about the failure before the toast with the error text is shown.
        owner.host.onRequestFailed();
        Toast.makeText(context, "置顶商品失败" + error.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        owner.host.onRequestFailed();
        // The code toast appears for every action except FORCE_TOAST, e.g. a code of 500 is
        // appended to the failure text.
        if (RequextMessageActions.FORCE_TOAST != response.getRequestParams().getDefaultJsonData().getAction()) {
            int code = response.getRequestParams().getDefaultJsonData().getCode();
            Toast.makeText(context, "置顶商品失败" + code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        ListRecommendRsp rsp = (ListRecommendRsp) this.getRsp(response);
        // When getRsp yields null neither the toast nor the reload happens.
        if (rsp != null) {
            Toast.makeText(context, "置顶商品成功", Toast.LENGTH_SHORT).show();
            owner.onRecommendLoaded(rsp);
        }
    }
}
