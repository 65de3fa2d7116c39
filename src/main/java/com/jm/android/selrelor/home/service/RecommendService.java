/*
 * Sends a negative-feedback request that closes a recommended item through HomeCardApi without
 * returning anything. CancelRecommendListener only logs the outcome.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.handler.CancelRecommendHandler;

import java.util.HashMap;

/**
 * 推荐服务
 */
public class RecommendService {
    /**
     * 关闭推荐
     */
    public static void cancelRecommend(String itemId, String itemType, Context context) {
        HashMap params = ApiTool.getPageParams(context);
        // item_id and item_type are always sent, as empty strings when null or empty. The listener
        // still receives the original values for its log line.
        if (!TextUtils.isEmpty(itemId)) {
            params.put("item_id", itemId);
        } else {
            params.put("item_id", "");
        }
        if (!TextUtils.isEmpty(itemType)) {
            params.put("item_type", itemType);
        } else {
            params.put("item_type", "");
        }
        // Marks the feedback as negative, which tells the endpoint to close the item rather than
        // record other feedback.
        params.put("type", "negative");
        CancelRecommendHandler cancelRecommendHandler = new CancelRecommendHandler();
        HomeCardApi.fetch(params, new CancelRecommendListener(itemId, itemType),
                HomeCardApi.HomeApiType.TYPE_DEAL_CLOSE_RECOMMEND, cancelRecommendHandler, true);
    }
}
