/*
 * Declares a paged deal-list source. loadDeals and two loadPage overloads start requests, and
 * loadPage also takes an Android Handler. The getters and setters hold paging state: current and
 * total page, page keys, a running item count, collected item ids and the list status.
 */
package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;

import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;
import com.jm.android.selrelor.home.handler.ActivityPageListDealHandler;

import java.util.List;

/**
 * 数据源
 */
public interface ActivityPageListDataSource {

    void loadDeals(int currentPage, String pageKey, String paginationCacheKey, ActivityPageListDealBean.Status status, Context context);

    /**
     * 将请求结果转换为HomeCard列表
     */
    List<HomeCard> convertToHomeCards(ActivityPageListDealHandler handler, int page);

    void loadPage(int currentPage, String pageKey, String paginationCacheKey, Handler messageHandler, ActivityPageListDealBean.Status status, boolean isUserClick, Context context, boolean useFreshCache,boolean isXiding);

    /**
     * Takes the same arguments as the overload above plus a cate value.
     */
    void loadPage(int currentPage, String pageKey, String paginationCacheKey, Handler messageHandler, ActivityPageListDealBean.Status status, boolean isUserClick, Context context, boolean useFreshCache,boolean isXiding,String cate);

    int getCurrentPage();

    void setTotalPage(int mTotalPage);

    void setPageKey(String pageKey);

    String getPageKey();

    void setPaginationCacheKey(String paginationCacheKey);

    String getPaginationCacheKey();

    void collectItemIds(List<HomeCard> homeCards);

    void setTotalCount(int mTotalCount);

    void addTotalCount(int currentCount);

    int getTotalPage();

    int getTotalCount();

    List<String> getItemIds();

    ActivityPageListDealBean.Status getStatus();


}
