/*
 * Requests one page of video deals for a card and posts the result to an Android Handler with the
 * same codes CouTuanListService uses. It posts 994 with the filled ShortVideoHandler on success,
 * and 993 on failure or error. Paging keys are read from the ShortVideoHandler passed in, and the
 * current page and running count are kept in fields.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.ShortVideoHandler;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.pojo.ShortVideoCardBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DealVideoListService{

    private static final String TAG = DealVideoListService.class.getSimpleName();

    private int currentPage = 0;
    private int totalPage = 0;
    private int totalCount = 0;
    private HomeCard homeCard;

    private String tabName;

    public DealVideoListService(HomeCard homeCard, String tabName) {
        this.homeCard = homeCard;
        this.tabName = tabName;
    }

    public void loadVideoPage(int currentPage, Handler messageHandler, final Context context,
                              boolean useFreshCache, final ShortVideoHandler pageHandler) {
        this.currentPage = currentPage;

        HashMap<String, String> param = ApiTool.getPageParams(context);
        param.put("page", "" + currentPage);
        param.put("item_per_page", "20");
        // The list type is fixed to video_deals for every request.
        param.put("type","video_deals");

        if (homeCard != null && homeCard.getCard() != null) {
            final String cardId = homeCard.getCard().getId();
            param.put("card_id", cardId);
        }

        // Keys come from the given pageHandler's response; a null key inside it is sent as an
        // empty string, and with no pageHandler or no response neither key is sent.
        if(pageHandler != null && pageHandler.response != null){
            ShortVideoCardBean response = pageHandler.response;
            param.put("page_key",response.pageKey != null ? response.pageKey : "");
            param.put("pagination_cache_key",response.paginationCacheKey != null ? response.paginationCacheKey : "");
        }

        // Page 1 clears the running count so addTotalCount starts again from 0.
        if (currentPage == 1) {
            setTotalCount(0);
        }

        // A new handler per request receives this page's data; the pageHandler argument is only
        // read for its keys and is not reused.
        final ShortVideoHandler handler = new ShortVideoHandler();

        final WeakReference<Handler> weakReference = new WeakReference<>(messageHandler);
        HomeCardApi.fetch(param, new ApiListener() {

            @Override
            public void onSuccess() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    // Uses the page captured for this request rather than the field, which a later
                    // call may have overwritten.
                    handler.setCurrentPage(currentPage);
                    handler.setHomeCard(homeCard);
                    messageHandler.obtainMessage(994, handler).sendToTarget();
                }
            }

            @Override
            public void onFail() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    messageHandler.obtainMessage(993).sendToTarget();
                }
            }

            @Override
            public void onError() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    messageHandler.obtainMessage(993).sendToTarget();
                }
            }
        }, HomeCardApi.HomeApiType.DEAL_VIDEO_LIST,
                handler, useFreshCache);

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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int mTotalCount) {
        this.totalCount = mTotalCount;
    }

    public void addTotalCount(int currentCount) {
        totalCount += currentCount;
    }

}
