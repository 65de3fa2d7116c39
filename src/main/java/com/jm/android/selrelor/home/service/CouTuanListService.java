/*
 * Requests one page of a CouTuan list for a tab and posts the result to an Android Handler,
 * keeping current page, total page and a running item count behind accessors. loadPage records the
 * page, resets the count on page 1 and hands a CouTuanListHandler to HomeCardApi.fetch. On success
 * the handler gets the page and card and is posted with code 994, while failure and error post 993
 * with no object.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.handler.CouTuanListHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CouTuanListService {

    private static final String TAG = CouTuanListService.class.getSimpleName();

    private int currentPage = 0;
    private int totalPage = 0;
    private int totalCount = 0;
    HomeCard homeCard;

    private String tabName;

    public CouTuanListService(HomeCard homeCard, String tabName) {
        this.homeCard = homeCard;
        this.tabName = tabName;
    }

    public void loadPage(int currentPage, Handler messageHandler, final Context context,
                         boolean useFreshCache) {
        // Recorded before the request, so getCurrentPage reports the page asked for even if the
        // request fails.
        this.currentPage = currentPage;

        HashMap<String, String> param = ApiTool.getPageParams(context);
        param.put("page", "" + currentPage);
        param.put("item_per_page", "20");
        // tab_name comes from the constructor and is sent on every page; no card_id is sent here,
        // only sellparams when the card has a non-empty value.
        param.put("tab_name",tabName);

        if (homeCard != null && homeCard.getCard() != null) {
            final String sellparams = homeCard.getCard().sellparams;
            if (!TextUtils.isEmpty(sellparams)) {
                param.put("sellparams", sellparams);
            }
        }
        // Page 1 starts a new list, so the running count returns to 0; other pages let it
        // accumulate through addTotalCount, e.g. 20 then 20 more gives 40.
        if (currentPage == 1) {
            setTotalCount(0);
        }

        final CouTuanListHandler handler = new CouTuanListHandler();

        final WeakReference<Handler> weakReference = new WeakReference<>(messageHandler);
        HomeCardApi.fetch(param, new ApiListener() {

            @Override
            public void onSuccess() {
                Handler messageHandler = weakReference.get();
                if (messageHandler != null) {
                    // Uses the page captured for this request, not the field, which a newer
                    // loadPage may have changed.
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
        }, HomeCardApi.HomeApiType.TYPE_COUTUAN_LIST,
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
