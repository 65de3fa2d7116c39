/*
 * Pages through the deal-activity list of one home card via HomeCardApi with the
 * TYPE_QIAN_REN_QIAN_MIAN_DEAL_ACT_LIST request type, and holds the paging state the caller reads
 * back between pages. requestPage records the page, resets status and item count on page 1, and
 * routes the parsed result through QianRenDealListener to the caller's Handler. requestPageSimple
 * sends the same parameters but discards the outcome. Page key, pagination key and item count
 * change only through the setters and addItemCount. queryPageList builds rows with
 * HomeCard.buildDealActList.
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

public class QianRenDealService implements ActivityPageLoader {
    /**
     * Package-visible so QianRenDealListener can attach it to each successful result.
     */
    HomeCard homeCard;
    private int page = 0;
    private int pageSize = 0;
    private String pageKey = "";
    private String paginationCacheKey = "";
    private int itemCount = 0;
    /**
     * Holds the status of the latest page-1 request; later pages send their own status argument
     * without changing it.
     */
    private ActivityPageListDealBean.Status status;

    public QianRenDealService(HomeCard homeCard) {
        this.homeCard = homeCard;
    }

    @Override
    public void requestPageSimple(int p, String localPageKey, String paginationCacheKey,
                                  ActivityPageListDealBean.Status status, Context ctx) {
        HashMap<String, String> params = buildParams(p, localPageKey, paginationCacheKey, status, ctx);
        ActivityPageListDealHandler handler = new ActivityPageListDealHandler();
        HomeCardApi.fetch(params, new QianRenDealEmptyListener(this), HomeCardApi.HomeApiType.TYPE_QIAN_REN_QIAN_MIAN_DEAL_ACT_LIST, handler, false);
    }

    @Override
    public void requestPage(int p, String localPageKey, String paginationCacheKey, Handler handler,
                            ActivityPageListDealBean.Status status, boolean byClick, Context ctx, boolean cache, boolean isXiding) {
        this.page = p;
        // A request for page 1 resets the list state: status is replaced and the item count
        // restarts from zero, so addItemCount totals only the new list.
        if (p == 1) {
            this.status = status;
            setItemCount(0);
        }
        HashMap<String, String> params = buildParams(p, localPageKey, paginationCacheKey, status, ctx);
        ActivityPageListDealHandler pageHandler = new ActivityPageListDealHandler();
        // Weak reference: an in-flight request does not keep the caller's Handler alive, and the
        // listener drops the reply once the Handler has been collected.
        WeakReference reference = new WeakReference(handler);
        HomeCardApi.fetch(params, new QianRenDealListener(this, reference, pageHandler, p, byClick, isXiding),
                HomeCardApi.HomeApiType.TYPE_QIAN_REN_QIAN_MIAN_DEAL_ACT_LIST, pageHandler, cache);
    }

    private HashMap<String, String> buildParams(int p, String dealKey, String paginationKey,
                                                ActivityPageListDealBean.Status dealStatus, Context ctx) {
        // Example: p = 2, dealKey "k", paginationKey "c" and a non-null status give page=2,
        // item_per_page=20, type from the status, page_key=k and pagination_cache_key=c, plus
        // card_id and any non-empty sellparams from the card.
        HashMap<String, String> params = ApiTool.getPageParams(ctx);
        params.put("page", p + "");
        params.put("item_per_page", "20");
        if (homeCard != null && homeCard.getCard() != null) {
            params.put("card_id", homeCard.getCard().getId());
            String sellparams = homeCard.getCard().sellparams;
            if (!TextUtils.isEmpty(sellparams)) {
                params.put("sellparams", sellparams);
            }
        }
        if (dealStatus != null) {
            params.put("type", dealStatus.getContent());
        }
        // page_key is always sent, as an empty string for a null or empty key, while
        // pagination_cache_key is left out in that case.
        if (TextUtils.isEmpty(dealKey)) {
            params.put("page_key", "");
        } else {
            params.put("page_key", dealKey);
        }
        if (!TextUtils.isEmpty(paginationKey)) {
            params.put("pagination_cache_key", paginationKey);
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
    public void setCurrentPage(int pageSize) {
        this.pageSize = pageSize;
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
        return paginationCacheKey;
    }

    @Override
    public int getItemCount() {
        return itemCount;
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
        return HomeCard.buildDealActList(dealHandler, page);
    }
}
