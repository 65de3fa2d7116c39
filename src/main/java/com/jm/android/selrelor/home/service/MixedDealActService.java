/*
 * Requests one page of a mixed deal and activity list for a card and posts the result to an
 * Android Handler, choosing message codes by whether the card pages. loadPage records the page,
 * resets the count on page 1 and reads homeCard.isPaging() once. It then builds the query with
 * buildParams and hands an ActivityPageListDealHandler to HomeCardApi.fetch, whose callbacks fill
 * and post that handler. Page keys, total page and the running count are fields behind accessors,
 * and convertToHomeCardList turns a result handler into HomeCard items.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.handler.ActivityPageListDealHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class MixedDealActService {

    private int currentPage = 0;
    private int totalPage = 0;
    private String pageKey = "";
    private String paginationCacheKey = "";
    private int totalCount = 0;
    private HomeCard homeCard;


    public MixedDealActService(HomeCard homeCard) {
        this.homeCard = homeCard;
    }


    public void loadPage(int currentPage, String pageKeyForLoadMore, String paginationCacheKey, Handler messageHandler, Context context, boolean useFreshCache) {
        this.currentPage = currentPage;
        // Page 1 starts a new list, so the running count goes back to 0 before the request.
        if (currentPage == 1) {
            setTotalCount(0);
        }
        // Paging stays false when there is no card, which selects the non-paging message codes.
        boolean paging = false;
        if (homeCard != null) {
            paging = homeCard.isPaging();
        }

        HashMap<String, String> param = buildParams(currentPage, pageKeyForLoadMore, paginationCacheKey, context);

        final ActivityPageListDealHandler handler = new ActivityPageListDealHandler();

        final WeakReference<Handler> weakReference = new WeakReference<>(messageHandler);
        // The paging flag is read once at request time and captured, so the codes follow the
        // card's state when the request was made even if it changes before the response.
        final boolean finalPaging = paging;
        HomeCardApi.fetch(param, new ApiListener() {

            @Override
            public void onSuccess() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    handler.setCurrentPage(currentPage);
                    handler.setHomeCard(homeCard);
                    // Paging cards post 971 with the handler; non-paging cards post 969 with it.
                    if (finalPaging) {
                        messageHandler.obtainMessage(971, handler).sendToTarget();
                    } else {
                        messageHandler.obtainMessage(969, handler).sendToTarget();
                    }
                }
            }

            @Override
            public void onFail() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    // On failure a paging card posts 970 with no object, while a non-paging card
                    // posts 968 still carrying the handler; onError below does the same.
                    if (finalPaging) {
                        messageHandler.obtainMessage(970).sendToTarget();
                    } else {
                        messageHandler.obtainMessage(968, handler).sendToTarget();
                    }
                }
            }

            @Override
            public void onError() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    if (finalPaging) {
                        messageHandler.obtainMessage(970).sendToTarget();
                    } else {
                        messageHandler.obtainMessage(968, handler).sendToTarget();
                    }
                }
            }
        }, HomeCardApi.HomeApiType.TYPE_DEAL_ACT_MIXED, handler, useFreshCache);
    }

    /**
     * Builds the same query as the activity deal list but with no type. It takes the base map and
     * adds page, a fixed page size of 20, card_id and sellparams when the card is present, and
     * page_key always, as an empty string when null or empty. pagination_cache_key is added only
     * when non-empty.
     */
    private HashMap<String, String> buildParams(int currentPage, String pageKeyForLoadMore, String paginationCacheKey, Context context) {
        HashMap<String, String> param = ApiTool.getPageParams(context);
        param.put("page", "" + currentPage);
        param.put("item_per_page", "20");
        if (homeCard != null && homeCard.getCard() != null) {
            final String cardId = homeCard.getCard().getId();
            param.put("card_id", cardId);
            final String sellparams = homeCard.getCard().sellparams;
            if (!TextUtils.isEmpty(sellparams)) {
                param.put("sellparams", sellparams);
            }
        }
        if (TextUtils.isEmpty(pageKeyForLoadMore)) {
            param.put("page_key", "");
        } else {
            param.put("page_key", pageKeyForLoadMore);
        }
        if (!TextUtils.isEmpty(paginationCacheKey)) {
            param.put("pagination_cache_key", paginationCacheKey);
        }
        return param;
    }


    public int getCurrentPage() {
        return currentPage;
    }


    public int getTotalPage() {
        return totalPage;
    }


    public void setTotalPage(int mTotalPage) {
        this.totalPage = mTotalPage;
    }


    public String getPageKey() {
        return pageKey;
    }


    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }


    public void setPaginationCacheKey(String paginationCacheKey) {
        this.paginationCacheKey = paginationCacheKey;
    }


    public String getPaginationCacheKey() {
        return paginationCacheKey;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int mTotalCount) {
        this.totalCount = mTotalCount;
    }

    public void addTotalCount(int currentCount) {
        totalCount += currentCount;
    }


    public static List<HomeCard> convertToHomeCardList(ActivityPageListDealHandler handler, int totalCount, boolean isPaging) {
        return HomeCard.convertToHomeCardList4NewPage(handler, totalCount, isPaging);
    }
}
