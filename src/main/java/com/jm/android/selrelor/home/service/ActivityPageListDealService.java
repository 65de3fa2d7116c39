/*
 * Requests one page of an activity deal list for a HomeCard and posts the outcome to an Android
 * Handler, while holding paging state in fields. loadPage records the page, and on page 1 captures
 * the status and clears the running count. It then builds the query with buildParams and passes a
 * fresh ActivityPageListDealHandler to HomeCardApi.fetch; on success that handler is filled with
 * page, card and flags and posted. Page keys, total page and item ids are held through accessors;
 * loadPage itself writes only currentPage, status and totalCount.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.PostCard;
import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;
import com.jm.android.selrelor.home.handler.ActivityPageListDealHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityPageListDealService implements ActivityPageListDataSource {


    private int currentPage = 0;
    private int totalPage = 0;
    private String pageKey = "";
    private String paginationCacheKey = "";
    private int totalCount = 0;
    /**
     * Filled by collectItemIds; nothing in this class clears it, so ids accumulate across pages
     * and duplicates are kept.
     */
    private List<String> itemIds = new ArrayList<>();
    /**
     * Written only by a page-1 loadPage, so it keeps the first page's status while later pages
     * load.
     */
    private ActivityPageListDealBean.Status status;
    private HomeCard homeCard;
    private String mixedCardType = "all";

    public String getMixedCardType() {
        return mixedCardType;
    }

    public void setMixedCardType(String mixedCardType) {
        this.mixedCardType = mixedCardType;
    }

    public ActivityPageListDealService(HomeCard homeCard) {
        this.homeCard = homeCard;
    }


    @Override
    public void loadDeals(int currentPage, String pageKey, String paginationCacheKey, final ActivityPageListDealBean.Status status, final Context context) {
        HashMap<String, String> param = buildParams(currentPage, pageKey, paginationCacheKey, status, context);
        ActivityPageListDealHandler handler = new ActivityPageListDealHandler();
        HomeCardApi.fetch(param, new ApiListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onError() {

            }
        }, HomeCardApi.HomeApiType.TYPE_QIAN_REN_QIAN_MIAN_DEAL_ACT_LIST,handler,false);
    }

    @Override
    public void loadPage(int currentPage, String pageKey, String paginationCacheKey, Handler messageHandler, final ActivityPageListDealBean.Status status, final boolean isUserClick, final Context context, boolean useFreshCache,final boolean isXiding) {
        // An empty cate means no cate key, since the overload below adds it only when non-empty.
        loadPage(currentPage, pageKey, paginationCacheKey, messageHandler, status, isUserClick, context, useFreshCache, isXiding, "");
    }
    @Override
    public void loadPage(int currentPage, String pageKey, String paginationCacheKey, Handler messageHandler, final ActivityPageListDealBean.Status status, final boolean isUserClick, final Context context, boolean useFreshCache,final boolean isXiding,String cate) {
        this.currentPage = currentPage;
        // A first page starts a fresh list: the status is captured and a count of, say, 40 drops
        // back to 0.
        if(currentPage == 1){
            this.status = status;
            setTotalCount(0);
        }
        HashMap<String, String> param = buildParams(currentPage, pageKey, paginationCacheKey, status, context);
        if (!TextUtils.isEmpty(cate)) {
            param.put("cate", cate);
        }
        final ActivityPageListDealHandler handler = new ActivityPageListDealHandler();
        handler.setStatus(status);
        // Held weakly so a pending request does not keep the Handler alive; if it has been
        // collected when a callback runs, the outcome is dropped.
        final WeakReference<Handler> weakReference = new WeakReference<>(messageHandler);
        HomeCardApi.fetch(param, new ApiListener() {
            @Override
            public void onSuccess() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    // Clears the count again when page 1 answers, discarding any addTotalCount
                    // made while it was pending.
                    if(currentPage == 1){
                        setTotalCount(0);
                    }
                    // Uses this request's page, not the field, which a newer loadPage may already
                    // have changed.
                    handler.setCurrentPage(currentPage);
                    handler.setHomeCard(homeCard);
                    handler.setUserClick(isUserClick);
                    handler.setXiding(isXiding);
                    // The filled handler is the message object of code 982; failure and error post
                    // 981 with no object.
                    messageHandler.obtainMessage(982, handler).sendToTarget();
                }
            }

            @Override
            public void onFail() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    messageHandler.obtainMessage(981).sendToTarget();
                }
            }

            @Override
            public void onError() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    messageHandler.obtainMessage(981).sendToTarget();
                }
            }
        }, HomeCardApi.HomeApiType.TYPE_QIAN_REN_QIAN_MIAN_DEAL_ACT_LIST, handler, useFreshCache);
    }

    /**
     * Starts from ApiTool.getPageParams and adds the page, a fixed page size of 20, card_id and
     * sellparams when the card is present, and type when status is non-null. For page 2 with a
     * null pageKey and an empty cache key it adds page="2", item_per_page="20", page_key="" and no
     * pagination_cache_key.
     */
    private HashMap<String, String> buildParams(int currentPage, String pageKey, String paginationCacheKey, ActivityPageListDealBean.Status status, Context context) {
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

        if (null != status) {
            param.put("type", status.getContent());
        }
        // TextUtils.isEmpty also treats null as empty, so page_key is always present and never
        // null.
        if(TextUtils.isEmpty(pageKey)){
            param.put("page_key", "");
        }else {
            param.put("page_key", pageKey);
        }
        if(!TextUtils.isEmpty(paginationCacheKey)){
            param.put("pagination_cache_key",paginationCacheKey);
        }
        return param;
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
        this.totalPage = mTotalPage;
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
    public void setPaginationCacheKey(String paginationCacheKey) {
        this.paginationCacheKey = paginationCacheKey;
    }
    @Override
    public String getPaginationCacheKey() {
        return paginationCacheKey;
    }

    /**
     * Appends the item_id of each PostCard in list order and skips other card types; a null list
     * adds nothing.
     */
    @Override
    public void collectItemIds(List<HomeCard> homeCards) {
        if (homeCards != null) {
            for (HomeCard homeCard : homeCards) {
                if (homeCard instanceof PostCard) {
                    PostCard postCard = (PostCard) homeCard;
                    itemIds.add(postCard.item_id);
                }
            }
        }
    }

    /**
     * Returns the field itself, not a copy, so the caller sees later additions.
     */
    @Override
    public List<String> getItemIds() {
        return itemIds;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void setTotalCount(int mTotalCount) {
        this.totalCount = mTotalCount;
    }

    @Override
    public void addTotalCount(int currentCount) {
        totalCount += currentCount;
    }

    @Override
    public ActivityPageListDealBean.Status getStatus() {
        return status;
    }

    @Override
    public List<HomeCard> convertToHomeCards(ActivityPageListDealHandler handler, int totalCount) {
        return HomeCard.convertToList4QrqmDealAct(handler, totalCount);
    }
}
