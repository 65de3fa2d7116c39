/*
 * Network callback for the detail page's product banner that applies a response only if it matches
 * the banner's pending request. Errors and failures go only to the base class handlers.
 */
package com.jm.android.selrelor.social.views;

import android.text.TextUtils;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialDetailProductRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

/*
* 图文详情页，轮播商品加载的网络回调
* */
class ProductBannerCallback extends ApiCallback {
    final SocialProductBannerView bannerView;

    ProductBannerCallback(SocialProductBannerView view) {
        this.bannerView = view;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        SocialDetailProductRsp productRsp = (SocialDetailProductRsp) getRsp(response);
        // showId must equal pendingKey, so a late reply to an older request is discarded.
        // TextUtils.equals also treats two nulls as equal.
        if (null != productRsp && TextUtils.equals(bannerView.pendingKey, productRsp.showId)) {
            bannerView.lastKey = productRsp.showId;
            // The list is emptied and refilled in place rather than replaced, so anything holding
            // the same list sees the new products before showProductsOf redraws.
            bannerView.products.clear();
            bannerView.products.addAll(productRsp.products);
            SocialProductBannerView.showProductsOf(bannerView, bannerView.products);
        }
    }
}
