/*
 * Handles actions from the shop info view. Opening a shop URL routes it with the page name and
 * tracking attributes appended, and a favourite click is passed on to the activity.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;

import com.jm.android.selrelor.detail.view.ShopInfoView;
import com.jm.android.selrelor.tools.UrlSchemeRouter;

class ShopInfoCallback implements ShopInfoView.ShopActionListener {
    final ProductDetailsActivity activity ;
    ShopInfoCallback(ProductDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void openShopUrl(String url) {
        // Null or empty URLs are ignored.
        if (!TextUtils.isEmpty(url)) {
            String eagleParams = activity.detailParams.getEagleEyeCrrentPageAttri();
            String shopUrl = UrlSchemeRouter.appendShareParams(url, activity.getPageName(), "", "", eagleParams);
            UrlSchemeRouter.route(activity, shopUrl);
        }
    }

    @Override
    public void onFavClick(String url) {
        // The url argument is not used here.
        activity.onShopFavClick();
    }
}
