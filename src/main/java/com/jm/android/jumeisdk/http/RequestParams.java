package com.jm.android.jumeisdk.http;

import android.content.Context;

import com.jm.android.jumeisdk.ResponseListener;

import java.util.List;
import java.util.Map;

/**
 * Everything TaskWorker needs for one call: where to send it, its parameters, its callbacks and
 * its cache policy. Cache times are in seconds.
 */
public interface RequestParams {

    /**
     * 获取请求的本地上下文
     *
     * @return 请求的上下文
     */
    public Context getContext();

    /**
     * 获取prefix
     *
     * @return prefix
     */
    public String getPrix();

    /**
     * 获取请求的相对路径
     *
     * @return 请求的相对路径
     */
    public String getPath();

    /**
     * 获取请求的完整路径
     *
     * @return 请求的完整路径
     */
    public String getUrl();

    /**
     * 参数映射
     *
     * @return 参数映射
     */
    public Map<String, String> getParams();

    /**
     * 设置参数映射
     *
     * @return 当前请求参数
     */
    public RequestParams setParams(Map<String, String> params);

    /**
     * 请求的回调对象
     *
     * @return 请求的回调对象
     */
    public ResponseCallback getListener();

    /**
     * 是否设置回调对象
     *
     * @param listener 设置回调对象
     */
    public void SetListener(ResponseCallback listener);

    /**
     * 获取默认的json data
     *
     * @return 默认的json data
     */
    public ApiResponse2 getDefaultJsonData();

    /**
     * 设置默认的json data
     *
     * @return 当前请求参数
     */
    public RequestParams setDefaultJsonData(ApiResponse2 data);

    /**
     * 包含有缓存的jsonData对象的集合
     *
     * @return jsonData对象的集合
     */
    public List<ApiResponse2> getJsonDataList();

    /**
     * @param cacheByMem    是否使用内存缓存
     * @param cacheBySd     是否使用Sd卡缓存
     * @param memCacheTime  内存缓存的时间(单位:s)
     * @param sdCacheTime   sd卡缓存的时间(单位s)
     * @param jsonDataList  使用内存缓存时必传
     */
    public void setCache(boolean cacheByMem, boolean cacheBySd, int memCacheTime, int sdCacheTime, List<ApiResponse2> jsonDataList);

    /**
     * When true, TaskWorker's constructor rejects a null getJsonDataList.
     */
    public boolean isCacheByMem();

    public boolean isCacheBySd();

    /**
     * Used as the key for both the memory cache and the sd cache, so any field that feeds it
     * changes cache hits.
     */
    public String getCacheKey();

    public int getMemCacheTime();


    public int getSdCacheTime();

    /**
     * Notified on the worker thread before the error message is posted, not on the main thread.
     */
    public ResponseListener getNetworkErrorCallback();

    public void setNetworkErrorCallback(ResponseListener networkErrorCallback);

    /**
     * 获取请求方法
     *
     * @return 请求方法
     */
    public int getMethod();

    /**
     * ApiTask sets this only when getMethod returns 3.
     */
    public boolean isHttps();

    /**
     * 如果来自网络请求，是否以sd卡形式缓存
     *
     * @return 是否把返回结果以sd卡形式缓存
     */
    public boolean shouldCacheResponseBySd();

    /**
     * 如果来自网络请求，是否以内存形式缓存
     *
     * @return 是否把返回结果以内存形式缓存
     */
    public boolean shouldCacheResponseByMem();

    /**
     * 如果用户退出了页面，是否还需要响应用户的回调
     *
     * @return 默认不需要
     */
    public boolean getShouldResponseIfFinish();

    public String getJsonString();

    public void setJsonString(String jsonString);

    /**
     * Written by TaskWorker before the success message is posted; ApiResponse reads these flags
     * back.
     */
    public void setUsedMemCache(boolean usedMemCache);

    public void setUsedSdCache(boolean usedSdCache);

    public boolean usedMemCache();

    public boolean usedSdCache();

    /**
     * When true, TaskWorker fills in the md5 of the raw body only if the result has none yet.
     */
    public boolean needMd5();

    /**
     * Milliseconds to block the worker thread with Thread.sleep before the request starts.
     */
    public long getDelayTime();
}
