package com.jm.android.selrelor.net;

import android.app.Activity;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.apis.HomeCardApi;

import java.util.HashMap;

/**
 * One page of the activity list of a category (typeId) or of a card (cardId); loadType is
 * "category" or "card_id" and says which of the two is sent, pageKey continues the paging.
 */
public class ActiveListApi {

    /** Told on the main thread with the handler the page was parsed into. */
    public interface Callback {
        void onLoaded(ActivityListHandler handler);

        void onFailed();
    }

    public static void requestActiveList(Activity activity, final Callback callback, String page, String itemPerPage,
            String typeId, String cardId, String loadType, String pageKey, String joinFrom) {
        HashMap<String, String> params = ApiTool.getPageParams(activity);
        params.put("page", page);
        params.put("item_per_page", itemPerPage);
        if ("category".equals(loadType)) {
            params.put("category", typeId);
        } else if ("card_id".equals(loadType)) {
            params.put("card_id", cardId);
        }
        if (!TextUtils.isEmpty(pageKey)) {
            params.put("page_key", pageKey);
        }
        params.put("join_from", joinFrom);
        final ActivityListHandler handler = new ActivityListHandler();
        HomeCardApi.fetch(params, new ApiListener() {
            @Override
            public void onSuccess() {
                callback.onLoaded(handler);
            }

            @Override
            public void onFail() {
                callback.onFailed();
            }

            @Override
            public void onError() {
                callback.onFailed();
            }
        }, HomeCardApi.HomeApiType.TYPE_ACTIVITY_LIST, handler, false);
    }
}
