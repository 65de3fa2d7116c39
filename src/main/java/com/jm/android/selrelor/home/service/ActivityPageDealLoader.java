/*
 * Pages through the deal list of one home card via HomeCardApi and holds the paging state the
 * caller reads back between pages. requestPage records the requested page, resets status and item
 * count when the page is 1, and routes the parsed result through ActivityPageDealListener to the
 * caller's Handler. requestPageSimple sends the same parameters but ignores the outcome. The page
 * key, pagination key and item count change only through the setters and addItemCount, never from
 * a response here. queryPageList turns a parsed result into HomeCard rows.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;
import com.jm.android.selrelor.home.handler.ActivityPageListDealHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class ActivityPageDealLoader implements ActivityPageLoader {
    /**
     * Package-visible so ActivityPageDealListener can attach it to each successful result.
     */
    HomeCard homeCard;
    private int page = 0;
    private int pageSize = 0;
    private String pageKey = "";
    private String paginationCacheKey = "";
    private int itemCount = 0;
    /**
     * getStatus returns the status of the latest page-1 request; later pages send their own status
     * argument but do not change this field.
     */
    private ActivityPageListDealBean.Status status;

    public ActivityPageDealLoader(HomeCard homeCard) {
        this.homeCard = homeCard;
    }

    @Override
    public void requestPageSimple(int p, String localPageKey, String paginationCacheKey,
                                  ActivityPageListDealBean.Status status, Context ctx) {
        HashMap<String, String> params = buildParams(p, localPageKey, paginationCacheKey, status, ctx);
        ActivityPageListDealHandler handler = new ActivityPageListDealHandler();
        HomeCardApi.fetch(params, new ActivityPageEmptyListener(this),
                HomeCardApi.HomeApiType.TYPE_ACTIVITY_PAGE_LIST_DEAL, handler, false);
    }

    @Override
    public void requestPage(int p, String localPageKey, String paginationCacheKey, Handler handler,
                            ActivityPageListDealBean.Status status, boolean byClick, Context ctx, boolean cache, boolean isXiding) {
        this.page = p;
        // Page 1 starts a new list: the status is remembered and the item count restarts from zero
        // before addItemCount adds to it again.
        if (p == 1) {
            this.status = status;
            setItemCount(0);
        }
        HashMap<String, String> params = buildParams(p, localPageKey, paginationCacheKey, status, ctx);
        ActivityPageListDealHandler pageHandler = new ActivityPageListDealHandler();
        // Held weakly so an in-flight request does not keep the caller's Handler alive.
        WeakReference reference = new WeakReference(handler);
        HomeCardApi.fetch(params, new ActivityPageDealListener(this, reference, pageHandler, p, byClick, isXiding),
                HomeCardApi.HomeApiType.TYPE_ACTIVITY_PAGE_LIST_DEAL, pageHandler, cache);
    }

    private HashMap<String, String> buildParams(int p, String localPageKey, String paginationCacheKey,
                                                ActivityPageListDealBean.Status status, Context context) {
        // Example: p = 3 with an empty localPageKey and a null status gives page=3,
        // item_per_page=20, page_key="" and no type entry; pagination_cache_key and sellparams
        // appear only when non-empty.
        HashMap<String, String> params = ApiTool.getPageParams(context);
        params.put("page", p + "");
        params.put("item_per_page", "20");
        if (homeCard != null && homeCard.getCard() != null) {
            params.put("card_id", homeCard.getCard().getId());
            String sellparams = homeCard.getCard().sellparams;
            if (!TextUtils.isEmpty(sellparams)) {
                params.put("sellparams", sellparams);
            }
        }
        if (status != null) {
            params.put("type", status.getContent());
        }
        // page_key is always present, sent as an empty string when the key is null or empty.
        if (TextUtils.isEmpty(localPageKey)) {
            params.put("page_key", "");
        } else {
            params.put("page_key", localPageKey);
        }
        if (!TextUtils.isEmpty(paginationCacheKey)) {
            params.put("pagination_cache_key", paginationCacheKey);
        }
        return params;
    }

    @Override
    public int getCurrentPage() {
        return page;
    }

    @Override
    public int getPageCount() {
        return pageSize;
    }

    @Override
    public void setCurrentPage(int p) {
        pageSize = p;
    }

    @Override
    public String getPageKey() {
        return pageKey;
    }

    @Override
    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    @Override
    public void setPaginationKey(String paginationKey) {
        this.paginationCacheKey = paginationKey;
    }

    @Override
    public String getPaginationKey() {
        return this.paginationCacheKey;
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void addItemCount(int delta) {
        this.itemCount += delta;
    }

    @Override
    public ActivityPageListDealBean.Status getStatus() {
        return status;
    }

    @Override
    public List<HomeCard> queryPageList(ActivityPageListDealHandler dealHandler, int page) {
        return HomeCard.buildActivityList(dealHandler, page);
    }
}
