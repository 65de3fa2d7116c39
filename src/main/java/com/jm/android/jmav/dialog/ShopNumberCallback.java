/*
 * Receives the shop and product counts that are requested when the panel is built, and decides
 * which tab opens first. The response is stored on the panel, where updateEmptyState reads it
 * later. With no response, both headers are hidden and the no-recommendation tip is shown. With no
 * star shop id, the recommend tab is opened. Otherwise the shop views appear and the tab that has
 * content is opened.
 */
package com.jm.android.jmav.dialog;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.ShopAndProductNumberRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ShopNumberCallback extends ApiCallback {

    final XingDianShopPanel owner;

    ShopNumberCallback(XingDianShopPanel owner) {

        this.owner = owner;
    }

    @Override
    public void onError(RequestError error) {
        JavLogger.info(XingDianShopPanel.TAG, "reqGetShopAndProductNumber onError");
        owner.host.showNoRecommendTip();
        super.onError(error);
    }

    @Override
    public void onFailed(ApiResponse error) {
        JavLogger.info(XingDianShopPanel.TAG, "reqGetShopAndProductNumber onFailed");
        owner.host.showNoRecommendTip();
        super.onFailed(error);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.info(XingDianShopPanel.TAG, "reqGetShopAndProductNumber onSuccess");
        ShopAndProductNumberRsp rsp = (ShopAndProductNumberRsp) getRsp(response);
        owner.shopAndProductNumberRsp = rsp;
        if (rsp == null) {
            owner.productTitleView.setVisibility(View.GONE);
            owner.recommendLineView.setVisibility(View.GONE);
            owner.host.showNoRecommendTip();
        } else {
            if (TextUtils.isEmpty(rsp.anchorStarShop)) {
                owner.productTitleView.setVisibility(View.GONE);
                owner.recommendLineView.setVisibility(View.GONE);
                // performClick runs the tab's own click listener, so opening a tab here follows
                // the same path as a user tap.
                owner.recommendTab.performClick();
            } else {
                VideoMemberRegistry.peerMemberInfo.setAnchorStarShop(rsp.anchorStarShop);
                owner.hostShopViewContainer.setVisibility(View.VISIBLE);
                owner.hostShopViewPager.setVisibility(View.VISIBLE);
                owner.productTitleView.setVisibility(View.VISIBLE);
                owner.recommendLineView.setVisibility(View.VISIBLE);
                owner.recommendTab.setText(String.format("已推送商品（%s）", rsp.recommendProductNumber));
                // The count is compared as text: only the exact string "0" opens the recommend
                // tab. Null or any other value opens the on-sale tab, which then loads all three
                // pages.
                if ("0".equals(rsp.shopProductNumber)) {
                    owner.recommendTab.performClick();
                } else {
                    owner.innerTab.performClick();
                }
            }
        }
    }

}
