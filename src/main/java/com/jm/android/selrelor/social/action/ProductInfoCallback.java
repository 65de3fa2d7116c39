/*
 * Copies the product link from the first item of the product lookup into the draft, then continues
 * the post by calling shortenContent. The failure and error callbacks are empty, so the post goes
 * no further on those paths.
 */
package com.jm.android.selrelor.social.action;

import android.text.TextUtils;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.BlogProductRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ProductInfoCallback extends ApiCallback {
    final SynWeiboController controller;

    ProductInfoCallback(SynWeiboController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailed(ApiResponse response) {
    }

    @Override
    public void onSuccess(ApiResponse response) {
        BlogProductRsp rsp = (BlogProductRsp) getRsp(response);
        if (rsp != null && rsp.items != null && rsp.items.size() > 0) {
            BlogProductRsp.BlogProductItem item = rsp.items.get(0);
            // An empty productUrl_h5 leaves the draft's productUrl unchanged. shortenContent still
            // runs, and with an empty link it trims the plain content instead.
            if (!TextUtils.isEmpty(item.productUrl_h5)) {
                controller.draft.productUrl = item.productUrl_h5;
            }
        }
        controller.shortenContent();
    }

    @Override
    public void onError(RequestError error) {
    }
}
