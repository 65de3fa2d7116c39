/*
 * Home-page requests. Deal cards go through HomeCardApi, and the common ad request is a legacy
 * HttpRequest run by the activity.
 */
package com.jm.android.selrelor.api;

import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.MyJMAdHandler;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.HttpRequest;
import com.jm.android.jumeisdk.newrequest.RequestParam;

import java.util.HashMap;
import java.util.Map;

public class HomeDealApis {

    /**
     * cardID and sellparams are sent only when non-empty; TextUtils.isEmpty also treats null as
     * empty, so either value can be left out.
     */
    public static void requestDealCards(String cardID, String sellparams, SpecialSellingDealHandler data, boolean useCache, ApiListener apiListener) {

        HashMap<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(cardID)) {
            params.put("card_ids", cardID);
        }

        if (!TextUtils.isEmpty(sellparams)) {
            params.put("sellparams", sellparams);
        }

        // useCache and the handler are passed through as given.
        HomeCardApi.fetch(params, apiListener, HomeCardApi.HomeApiType.TYPE_DEAL_CARD, data, useCache);

    }


    public static void requestCommonAd(SelreLorBaseActivity activity, MyJMAdHandler mMyJMAdHandler, LegacyDefaultRequestListener listener, String position) {
        // When offline, a no-network message is shown and the method returns without notifying the
        // listener.
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.showNoNetwork(activity);
            return;
        }
        String url = "Common/Ad";
        Map<String, String> param = new HashMap<String, String>();
        param.put("position", position);
        // appfirstinstall is taken from ServerUrls.falseString; position is sent as passed in.
        param.put("appfirstinstall", ServerUrls.falseString);


        // The legacy request uses the api host and a path with no leading "/", and the activity
        // runs it.
        RequestParam jsp = new HttpRequest(activity, ServerUrls.apiDefaultUrl, url, param, 1);
        jsp.setDefaultJsonData(mMyJMAdHandler);
        jsp.SetListener(listener);
        activity.runTask(jsp);
    }



}
