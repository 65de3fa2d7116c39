/*
 * Static entry points for advertising requests. Deal cards are handed to HomeCardApi.fetch with a
 * parameter map built from the caller's strings. Ad positions are sent as an HttpRequest run on
 * the given activity's task runner. Neither method returns a value or keeps state, so results
 * arrive only through the handler and listener passed in.
 */
package com.jm.android.selrelor.api;

import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.MyJMAdHandler;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.r.BaseRequestListener;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.newrequest.HttpRequest;
import com.jm.android.jumeisdk.newrequest.RequestParam;

import java.util.HashMap;
import java.util.Map;

public class AdApis {
    /**
     * 获取广告卡列表
     *
     * @param cardIds   广告卡ids
     * @param params    广告卡参数
     * @param handler   返回数据解析handler
     * @param listener  回调
     */
    public static void loadDealCards(String cardIds, String params, SpecialSellingDealHandler handler, boolean needCache, ApiTool.ApiListener listener) {
        // A null or empty cardIds or params is left out of the map rather than sent blank, so if
        // both are blank, fetch is called with an empty map and TYPE_DEAL_CARD.
        HashMap<String, String> apiParams = new HashMap<String, String>();
        if (!TextUtils.isEmpty(cardIds)) {
            apiParams.put("card_ids", cardIds);
        }
        if (!TextUtils.isEmpty(params)) {
            apiParams.put("sellparams", params);
        }
        HomeCardApi.fetch(apiParams, listener, HomeCardApi.HomeApiType.TYPE_DEAL_CARD, handler, needCache);
    }

    /**
     * 获取广告位
     */
    public static void loadAdPosition(SelreLorBaseActivity context, MyJMAdHandler myJMAdHandler, BaseRequestListener listener, String micType) {
        // The login dialog is only shown. There is no return, so the ad-position request below is
        // sent whether or not the user is logged in.
        if (!LoginHelper.isLogin(context)) {
            LoginHelper.showLoginDialog(context);
        }
        Map<String, String> ad_params = new HashMap<String, String>();
        ad_params.put("position", micType);
        // This uses AppConfig.installFlag, not the firstInstallFlag that some UserApis methods
        // send under the same key.
        ad_params.put("appfirstinstall", AppConfig.installFlag);
        // Goes through HttpRequest on adBaseUrl rather than ApiBuilder, and runs on the activity's
        // task runner.
        RequestParam task = new HttpRequest(context, AppConfig.adBaseUrl, "api/v1/ad/position", ad_params, 1);
        task.setDefaultJsonData(myJMAdHandler);
        task.SetListener(listener);
        context.runTask(task);
    }
}
