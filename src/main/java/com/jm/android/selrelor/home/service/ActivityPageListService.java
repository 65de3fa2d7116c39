/*
 * Issues paged requests for a card's mixed deal list and keeps paging bookkeeping for the caller:
 * current page, page count, keys and an accumulated item count. requestPage builds the query from
 * the page number, the keys and the card's id and sellparams. It creates a fresh page data handler
 * and passes both to HomeCardApi.fetch, together with an ActivityPageListCallback that later posts
 * the result to the given Handler. The pageKey and paginationKey fields are only stored and
 * returned here; requests use the keys passed in as arguments.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.handler.ActivityPageListDealHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class ActivityPageListService {

    private int currentPage = 0;
    private int pageCount = 0;
    private String pageKey = "";
    private String paginationKey = "";
    private int itemCount = 0;
    HomeCard homeCard;


    public ActivityPageListService(HomeCard homeCard) {
        this.homeCard = homeCard;
    }

    /**
     * 请求更多页面数据
     */
    public void requestPage(int page, String pageKey, String paginationKey, Handler handler, Context context, boolean isAppend) {
        currentPage = page;
        // Page 1 starts a new list, so the running item count goes back to zero; callers add to it
        // with addItemCount.
        if (page == 1) {
            setItemCount(0);
        }
        // This value, not isAppend, becomes the callback's append flag and so chooses its message
        // codes; isAppend is only forwarded to fetch. Without a card it stays false.
        boolean isPaging = false;
        if (homeCard != null) {
            isPaging = homeCard.isPaging();
        }
        HashMap params = buildParams(page, pageKey, paginationKey, context);
        ActivityPageListDealHandler activityPageListDealHandler = new ActivityPageListDealHandler();
        //防止泄露
        WeakReference handlerRef = new WeakReference(handler);
        HomeCardApi.fetch(params, new ActivityPageListCallback(this, handlerRef, activityPageListDealHandler, page, isPaging),
                HomeCardApi.HomeApiType.TYPE_DEAL_ACT_MIXED, activityPageListDealHandler, isAppend);
    }


    private HashMap buildParams(int page, String pageKey, String paginationKey, Context context) {
        HashMap params = ApiTool.getPageParams(context);
        // The page number is sent as a string, and the page size is fixed at 20 items.
        params.put("page", "" + page);
        params.put("item_per_page", "20");
        if (homeCard != null && homeCard.getCard() != null) {
            params.put("card_id", homeCard.getCard().getId());
            String sellParams = homeCard.getCard().sellparams;
            if (!TextUtils.isEmpty(sellParams)) {
                params.put("sellparams", sellParams);
            }
        }
        // page_key is always present and is sent as an empty string when none is given;
        // pagination_cache_key is left out when empty.
        if (TextUtils.isEmpty(pageKey)) {
            params.put("page_key", "");
        } else {
            params.put("page_key", pageKey);
        }
        if (!TextUtils.isEmpty(paginationKey)) {
            params.put("pagination_cache_key", paginationKey);
        }
        return params;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setPaginationKey(String paginationKey) {

        this.paginationKey = paginationKey;
    }

    public String getPaginationKey() {
        return paginationKey;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void addItemCount(int increaseItemCount) {
        this.itemCount += increaseItemCount;
    }

    /**
     * Static pass-through to HomeCard.buildMultiCards that uses no instance state.
     */
    public static List<HomeCard> queryPageList(ActivityPageListDealHandler pageHandler, int offset, boolean isPaging) {
        return HomeCard.buildMultiCards(pageHandler, offset, isPaging);
    }
}
