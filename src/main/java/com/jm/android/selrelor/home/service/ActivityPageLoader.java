package com.jm.android.selrelor.home.service;

import android.content.Context;
import android.os.Handler;

import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;
import com.jm.android.selrelor.home.handler.ActivityPageListDealHandler;

import java.util.List;

/**
 * Contract for a paged loader of activity cards. Implementations keep the current page, item
 * count, page count, page key and cache key between requests. setPaginationKey takes the cache key
 * even though its parameter is named pageKey.
 */
public interface ActivityPageLoader {

    /**
     * 请求接口
     *
     * @param pageKey  分页KEY
     * @param paginKey cacheKey
     * @param status   状态
     * @param briefSwitch 极简版开关
     * @param fastBack 极速返回
     * @param noProgress 无进度条
     */
    void requestPage(int page, String pageKey, String paginKey, Handler handler, ActivityPageListDealBean.Status status
            , boolean briefSwitch, Context context, boolean fastBack, boolean noProgress);

    /**
     * 请求接口
     *
     * @param pageKey  分页KEY
     * @param paginKey cacheKey
     * @param status   状态
     */
    void requestPageSimple(int page, String pageKey, String paginKey, ActivityPageListDealBean.Status status, Context context);

    /**
     * 获取当前页
     */
    int getCurrentPage();

    /**
     * 设置当前页
     */
    void setCurrentPage(int page);

    /**
     * 获取状态
     */
    ActivityPageListDealBean.Status getStatus();

    /**
     * 查询多Card
     *
     * @param handler 处理器
     * @param page    下一页
     * @return 底层Card
     */
    List<HomeCard> queryPageList(ActivityPageListDealHandler handler, int page);

    /**
     * 获取商品个数
     */
    int getItemCount();

    /**
     * 添加商品个数
     */
    void addItemCount(int itemCount);

    /**
     * 获取总页数
     */
    int getPageCount();

    /**
     * 获取页面KEY
     */
    String getPageKey();

    /**
     * 获取缓存KEY
     */
    String getPaginationKey();

    /**
     * 设置页面的pageKEY
     */
    void setPageKey(String pageKey);

    /**
     * 设置缓存KEY
     */
    void setPaginationKey(String pageKey);

}
