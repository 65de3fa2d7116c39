package com.jm.android.selrelor.net;

import android.app.Activity;
import android.text.TextUtils;

import com.jm.android.selrelor.api.HomeDealApis;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.HotTimeLineHandler;
import com.jm.android.selrelor.handler.SpecialDealPageListHandler;
import com.jm.android.selrelor.handler.SpecialSellingCardHandler;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;
import com.jm.android.selrelor.handler.SpecialSellingNavHandler;
import com.jm.android.selrelor.home.apis.HomeCardApi;

import java.util.HashMap;

/**
 * The sale screen's card requests over the home card API: the nav bar, the cards of a page, the
 * deals of call-deal cards, a page-list card's deals and the hot time-line cards. A refresh skips
 * the cache. The nav and card handlers are published as the last data once they parsed.
 */
public class DataLoader {

    /** The nav bar (set_nav) of the nav position navId. */
    public static void requestData(Activity activity, final SpecialSellingNavHandler handler, boolean refresh,
            boolean unused, String navId, final ApiListener listener) {
        HashMap<String, String> params = ApiTool.getPageParams(activity);
        params.put("position", TextUtils.isEmpty(navId) ? "home" : navId);
        params.put("type", "set_nav");
        HomeCardApi.fetch(params, new Publisher(listener) {
            @Override
            void publish() {
                SpecialSellingNavHandler.setInstance(handler);
            }
        }, HomeCardApi.HomeApiType.TYPE_NAV_TOP, handler, !refresh);
    }

    /** The cards of the page pageFlag. */
    public static void requestData(Activity activity, final SpecialSellingCardHandler handler, boolean refresh,
            boolean unused, String pageFlag, final ApiListener listener) {
        HashMap<String, String> params = ApiTool.getPageParams(activity);
        params.put("page", pageFlag);
        HomeCardApi.fetch(params, new Publisher(listener) {
            @Override
            void publish() {
                SpecialSellingCardHandler.setInstanceForLastData(handler);
            }
        }, HomeCardApi.HomeApiType.TYPE_NAV_PAGE, handler, !refresh);
    }

    /** The deals of the call-deal cards cardIds (comma-separated). */
    public static void requestData(Activity activity, SpecialSellingDealHandler handler, boolean refresh,
            boolean unused, String cardIds, ApiListener listener) {
        HomeDealApis.requestDealCards(cardIds, null, handler, !refresh, listener);
    }

    /** One page of the page-list card cardId, in the order sort ("field|order"). */
    public static void requestPageList(Activity activity, SpecialDealPageListHandler handler, boolean refresh,
            boolean unused, String cardId, String page, String pageKey, String sort, ApiListener listener) {
        HashMap<String, String> params = ApiTool.getPageParams(activity);
        params.put("card_ids", cardId);
        params.put("page", page);
        params.put("page_key", pageKey);
        params.put("sort", sort);
        HomeCardApi.fetch(params, listener, HomeCardApi.HomeApiType.TYPE_PAGE_LIST, handler, !refresh);
    }

    /** The hot time-line cards cardIds (comma-separated). */
    public static void requestHotTimeLine(Activity activity, HotTimeLineHandler handler, String cardIds,
            ApiListener listener) {
        HashMap<String, String> params = ApiTool.getPageParams(activity);
        params.put("card_ids", cardIds);
        HomeCardApi.fetch(params, listener, HomeCardApi.HomeApiType.TYPE_DEAL_CARD, handler, false);
    }

    /** Publishes the parsed handler before the caller's listener hears of the success. */
    private abstract static class Publisher implements ApiListener {
        private final ApiListener listener;

        Publisher(ApiListener listener) {
            this.listener = listener;
        }

        abstract void publish();

        @Override
        public void onSuccess() {
            publish();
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
    }
}
