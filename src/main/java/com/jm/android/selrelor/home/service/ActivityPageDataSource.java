/*
 * Supplies paged deal lists for an activity card and holds the paging state callers use between
 * loads. loadPage builds parameters from the card, status and keys, and fetches
 * TYPE_ACTIVITY_PAGE_LIST_DEAL through HomeCardApi into a new ActivityPageListDealHandler. The
 * outcome is posted to the caller's Android Handler as a Message: 988 carrying the filled handler
 * on success, 987 with no object on fail or error. Page counters, keys, total count and status are
 * plain fields. Callers write them through the setters after each response and pass keys back into
 * the next load.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;
import com.jm.android.selrelor.home.handler.ActivityPageListDealHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class ActivityPageDataSource implements ActivityPageListDataSource {

    private int currentPage = 0;
    private int totalPage = 0;
    private String pageKey = "";
    private String paginationCacheKey = "";
    private int totalCount = 0;
    /**
     * Stored only by loadPage for page 1, so later pages leave the first page's status here even
     * if they pass another one.
     */
    private ActivityPageListDealBean.Status status;
    private HomeCard homeCard;

    public ActivityPageDataSource(HomeCard homeCard){
        this.homeCard=homeCard;
    }

    @Override
    public void loadDeals(int page, String key, String paginationCacheKey, ActivityPageListDealBean.Status status, Context mContext) {
        HashMap<String, String> p = buildParams(page, key, paginationCacheKey, status, mContext);
        final ActivityPageListDealHandler handler = new ActivityPageListDealHandler();
        HomeCardApi.fetch(p, new ApiListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onError() {

            }
        }, HomeCardApi.HomeApiType.TYPE_ACTIVITY_PAGE_LIST_DEAL, handler, false);
    }

    @Override
    public void loadPage(int page, String key, String paginationCacheKey, Handler messageHandler, ActivityPageListDealBean.Status status, boolean isUserClick, Context mContext, boolean useCache, boolean isXiding) {
        // Updated before the request, so it holds the requested page even if that load fails.
        currentPage = page;
        // Page 1 starts a fresh list: its status is remembered and the running total is reset to
        // 0, so addTotalCount sums again from the first page.
        if (page == 1) {
            this.status = status;
            this.setTotalCount(0);
        }
        HashMap<String, String> p = buildParams(page, key, paginationCacheKey, status, mContext);
        final ActivityPageListDealHandler handler = new ActivityPageListDealHandler();
        handler.setStatus(status);
        // Held weakly so a pending request does not keep the Handler alive. Once it is collected,
        // no message is posted.
        final WeakReference<Handler> weakReference = new WeakReference<>(messageHandler);
        HomeCardApi.fetch(p, new ApiListener() {
            @Override
            public void onSuccess() {
                Handler handler1 = weakReference.get();
                if (handler1 != null) {
                    // These values are attached only on success, just before the message carries
                    // this handler to its receiver.
                    handler.setCurrentPage(page);
                    handler.setHomeCard(homeCard);
                    handler.setUserClick(isUserClick);
                    handler.setXiding(isXiding);
                    handler1.obtainMessage(988, handler).sendToTarget();
                }
            }

            @Override
            public void onFail() {
                Handler handler1 = weakReference.get();
                if (handler1 != null) {
                    handler1.obtainMessage(987).sendToTarget();
                }
            }

            @Override
            public void onError() {
                Handler handler1 = weakReference.get();
                if (handler1 != null) {
                    handler1.obtainMessage(987).sendToTarget();
                }
            }
        }, HomeCardApi.HomeApiType.TYPE_ACTIVITY_PAGE_LIST_DEAL, handler, useCache);
    }

    @Override
    public void loadPageForCategory(int page, String key, String paginationCacheKey, Handler messageHandler, ActivityPageListDealBean.Status status, boolean isUserClick, Context mContext, boolean useCache, boolean isXiding, String cate) {

    }

    private HashMap<String, String> buildParams(int page, String key, String paginationCacheKey, ActivityPageListDealBean.Status status, Context mContext) {
        HashMap<String, String> p = ApiTool.getPageParams(mContext);
        p.put("page", "" + page);
        // Page size is fixed at 20, and page is sent as a decimal string, e.g. page 3 becomes "3".
        p.put("item_per_page", "" + 20);
        // card_id and sellparams are added only when both the card and its inner card exist.
        // sellparams is also skipped when it is empty.
        if(homeCard!=null&&homeCard.getCard()!=null) {
            String cardid = homeCard.getCard().getId();
            p.put("card_id", cardid);
            String sellParams = this.homeCard.getCard().sellparams;
            if (!TextUtils.isEmpty(sellParams)) {
                p.put("sellparams", sellParams);
            }
        }
        if(status != null) {
            p.put("type", status.getContent());
        }
        // page_key is always sent, as "" when key is null or empty, while pagination_cache_key is
        // sent only when non-empty. Both come from the arguments, not from the stored fields.
        if (TextUtils.isEmpty(key)) {
            p.put("page_key", "");
        } else {
            p.put("page_key", key);
        }
        if (TextUtils.isEmpty(paginationCacheKey) == false) {
            p.put("pagination_cache_key", paginationCacheKey);
        }

        return p;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public void setTotalPage(int mTotalPage) {
        totalPage = mTotalPage;
    }

    @Override
    public String getPageKey() {
        return pageKey;
    }

    @Override
    public void setPageKey(String key) {
        pageKey = key;
    }

    @Override
    public void setPaginationCacheKey(String pCacheKey) {
        this.paginationCacheKey = pCacheKey;
    }

    @Override
    public String getPaginationCacheKey() {
        return paginationCacheKey;
    }

    @Override
    public void collectItemIds(List<HomeCard> cards) {

    }

    @Override
    public List<String> getItemIds() {
        return null;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void setTotalCount(int mTotalCount) {
        totalCount = mTotalCount;
    }

    @Override
    public void addTotalCount(int currentCount){
        // Running sum across pages: after setTotalCount(0), adding 20 twice gives 40.
        totalCount+=currentCount;
    }

    @Override
    public ActivityPageListDealBean.Status getStatus() {
        return status;
    }

    @Override
    public List<HomeCard> convertToHomeCards(ActivityPageListDealHandler handler,int totalCount) {
         return HomeCard.convertToHomeActivityPageListDealCardBeanList(handler,totalCount);
    }

}
