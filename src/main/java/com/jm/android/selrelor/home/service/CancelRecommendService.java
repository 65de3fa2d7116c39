/*
 * Sends a "negative" feedback request that cancels recommendation of one item and only logs how
 * the request ended. The page parameters taken from the context are extended with item_id,
 * item_type and type, then passed to HomeCardApi with the close-recommend api type and a new
 * CancelRecommendHandler.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.handler.CancelRecommendHandler;
import com.jm.android.jumeisdk.LogManager;

import java.util.HashMap;

/**
 * 该类是取消推荐的调用
 */

public class CancelRecommendService {//取消推荐
    /**
     * 调用取消推荐接口，并记录接口返回结果
     *
     * @param context 页面参数获取的上下文
     */
    public static void cancelRecommend(String itemId, String itemType, Context context) {
        //接口参数
        HashMap<String, String> param = ApiTool.getPageParams(context);
        // A null or empty itemId is sent as an empty string, so the item_id key is always present
        // in the request.
        if (!TextUtils.isEmpty(itemId)) {
            param.put("item_id", itemId);
        } else {
            param.put("item_id", "");
        }
        // item_type follows the same rule: a missing value becomes an empty string.
        if (!TextUtils.isEmpty(itemType)) {
            param.put("item_type", itemType);
        } else {
            param.put("item_type", "");
        }
        param.put("type", "negative");
        //handler
        final CancelRecommendHandler handler = new CancelRecommendHandler();
        //请求接口
        HomeCardApi.fetch(param, new ApiListener() {
            @Override
            public void onSuccess() {
                LogManager.getInstance().logInfo("RecommendService", "cancelRecommend接口返回成功:itemId=" + itemId + ",itemType=" + itemType);
            }

            @Override
            public void onFail() {
                // onFail and onError write the identical error line, so the log cannot tell these
                // two outcomes apart.
                LogManager.getInstance().logError("RecommendService", "cancelRecommend接口返回失败:itemId=" + itemId + ",itemType=" + itemType);
            }

            @Override
            public void onError() {
                LogManager.getInstance().logError("RecommendService", "cancelRecommend接口返回失败:itemId=" + itemId + ",itemType=" + itemType);
            }
        }, HomeCardApi.HomeApiType.TYPE_DEAL_CLOSE_RECOMMEND, handler, true);
    }
}
