/*
 * Builds and sends the request for one home card's activity list, and keeps the last handler that
 * reached the callback between loads. Callers construct it with the activity and card, call
 * setParams, register a callback with setListener, then call load. load returns without sending
 * anything until setParams has run, or once the activity has been collected. Each load creates a
 * fresh ActivityListHandler and an ActivityListListener, which writes lastHandler back onto this
 * loader and reports to the callback.
 */
package com.jm.android.selrelor.home.service;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.SelectableHomeCard;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.LivePusher;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Usage: 活动列表加载器
 */
public class ActivityListLoader {
    /**
     * Held weakly so the loader does not keep the callback alive; ActivityListListener reads it on
     * every result and skips the call when it has been cleared.
     */
    WeakReference<ActivityListCallback> listener;
    private final String noPageParam = "nopage=1";
    private WeakReference<HomeActivity> activityRef;
    private HomeCard homeCard;
    /**
     * Handler from the last result that reached the callback; ActivityListListener compares its
     * md5 value to drop an identical network result.
     */
    ActivityListHandler lastHandler;
    private String pageKey;
    private String page = "";
    private String itemPerPage = "";
    private String category = "";
    private String listType = "";
    private String cardId;
    private boolean paramsSet = false;
    private boolean noPage = false;
    private String extraParam = "";
    private boolean isAbGroupB = false;

    private String joinFrom = "";

    private String pageSource;
    static final String TAG = ActivityListLoader.class.getCanonicalName();

    public ActivityListLoader(HomeActivity activity, SelectableHomeCard homeCard, String pageSource) {
        this.activityRef = new WeakReference<HomeActivity>(activity);
        this.homeCard = homeCard;
        if (this.homeCard != null && this.homeCard.getCard() != null) {
            this.cardId = this.homeCard.getCard().getId();
            // Only the exact lowercase string "b" sets the flag; a missing card leaves cardId null
            // and the flag false.
            this.isAbGroupB = "b".equals(this.homeCard.getCard().getAb());
        }
        this.pageSource = pageSource;
    }

    public void setParams(String page, String pageKey, String itemPerPage, String category, String listType, boolean noPage, String joinFrom, String extraParam) {
        this.page = page;
        this.itemPerPage = itemPerPage;
        this.category = category;
        this.paramsSet = true;
        this.listType = listType;
        this.noPage = noPage;
        this.extraParam = extraParam;
        this.pageKey = pageKey;
        this.joinFrom = joinFrom;
    }

    public void setListener(ActivityListCallback listener) {
        this.listener = new WeakReference<ActivityListCallback>(listener);
    }

    public void load(boolean cache) {
        // Without setParams the page fields still hold their empty defaults, so no request is
        // sent.
        if (!paramsSet) {
            SelrelorLogManager.getInstance().info("CallActivityListView", "loadData->no param setted");
            return;
        }
        try {
            LivePusher.encode(extraParam);
        } catch (UnsupportedEncodingException ignored) {
            ignored.printStackTrace();
        }
        HomeActivity c = activityRef.get();
        if (c == null) {
            return;
        }
        HashMap<String, String> p = ApiTool.getPageParams(c);
        p.put("page", page);
        p.put("item_per_page", itemPerPage);
        // listType chooses one filter: "category" sends category, "card_id" sends the card id
        // taken in the constructor, and "PreAct" sends type=PreAct plus card_id when that id is
        // non-empty; any other value sends no filter.
        if (!TextUtils.isEmpty(listType) && listType.equals("category")) {
            p.put("category", category);
        } else if (!TextUtils.isEmpty(listType) && listType.equals("card_id")) {
            p.put("card_id", cardId);
        } else if ("PreAct".equals(listType)) {
            p.put("type", listType);
            if (!TextUtils.isEmpty(cardId)) {
                p.put("card_id", cardId);
            }
        }
        if (this.noPage) {
            p.put("nopage", "1");
        }
        String sellparams = null;
        if (homeCard != null && homeCard.getCard() != null) {
            sellparams = homeCard.getCard().sellparams;
        }
        if (!TextUtils.isEmpty(sellparams)) {
            p.put("sellparams", sellparams);
        }
        // join_from and page_key are put even when null or empty, unlike sellparams, which is only
        // sent when non-empty.
        p.put("join_from", joinFrom);
        p.put("page_key", pageKey);
        ActivityListHandler handler = new ActivityListHandler();
        HomeCardApi.fetch(p, new ActivityListListener(this, handler, cache), HomeCardApi.HomeApiType.TYPE_ACTIVITY_LIST, handler, cache);
    }
    public interface ActivityListCallback {
        void onPreShow(ActivityListHandler.PreShowObject preShowObject);
        void onNoData();
    }
}
