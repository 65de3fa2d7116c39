/*
 * Callback for a cancel-recommendation request that only logs the outcome under the
 * RecommendService tag, together with the item id and type. Nothing is reported back to the
 * caller. Fail and error write the same message at error level.
 */
package com.jm.android.selrelor.home.service;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.jumeisdk.SelrelorLogManager;

final class CancelRecommendListener implements ApiTool.ApiListener {

    final String itemId;
    final String itemType;

    CancelRecommendListener(String itemId, String itemType) {
        this.itemId = itemId;
        this.itemType = itemType;
    }

    @Override
    public void onSuccess() {
        SelrelorLogManager.getInstance().info("RecommendService", "cancelRecommend接口返回成功:itemId=" + itemId + ",itemType=" + itemType);
    }

    @Override
    public void onFail() {
        SelrelorLogManager.getInstance().error("RecommendService", "cancelRecommend接口返回失败:itemId=" + itemId + ",itemType=" + itemType);
    }

    @Override
    public void onError() {
        SelrelorLogManager.getInstance().error("RecommendService", "cancelRecommend接口返回失败:itemId=" + itemId + ",itemType=" + itemType);
    }

}
