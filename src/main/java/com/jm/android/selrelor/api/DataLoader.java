package com.jm.android.selrelor.api;

import android.app.Activity;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.SpecialSellingCardHandler;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;
import com.jm.android.selrelor.handler.MyJMAdHandler;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;

import java.util.HashMap;

/**
 * Loads a card page or the deals of some cards; on success the handler becomes the one holding
 * the last data (getInstanceForLastData), where the screens read it. Also the ads of a position.
 */
public class DataLoader {

    /** The cards of one page (pageValue), as the home feed requests them. */
    public static void request(Activity activity, final SpecialSellingCardHandler handler, boolean refresh, boolean useCache,
            String pageValue, final ApiListener listener) {
        HashMap<String, String> param = ApiTool.getPageParams(activity);
        param.put("page", pageValue);
        HomeCardApi.fetch(param, new ApiListener() {
            @Override
            public void onSuccess() {
                SpecialSellingCardHandler.setInstanceForLastData(handler);
                listener.onSuccess();
            }

            @Override
            public void onFail() {
                listener.onFail();
            }

            @Override
            public void onError() {
                listener.onError();
            }
        }, HomeCardApi.HomeApiType.TYPE_NAV_PAGE, handler, useCache);
    }

    /** The deals of the given card ids (comma separated). */
    public static void request(Activity activity, final SpecialSellingDealHandler handler, boolean refresh, boolean useCache,
            String cardIds, final ApiListener listener) {
        HomeDealApis.requestDealCards(cardIds, null, handler, useCache, new ApiListener() {
            @Override
            public void onSuccess() {
                SpecialSellingDealHandler.setInstanceForLastData(handler);
                listener.onSuccess();
            }

            @Override
            public void onFail() {
                listener.onFail();
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /** The common ads of one position (as the home screens request them). */
    public static void loadAds(SelreLorBaseActivity activity, MyJMAdHandler handler, LegacyDefaultRequestListener listener, String position) {
        HomeDealApis.requestCommonAd(activity, handler, listener, position);
    }
}
