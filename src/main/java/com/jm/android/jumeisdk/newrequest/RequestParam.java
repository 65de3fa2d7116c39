/*
 * Describes everything needed to send one request and handle its result. It covers the target
 * (url, path, prefix, parameters, method, HTTPS) and result delivery (listener, default JSON data,
 * JSON list, network error callback). It also covers caching (memory and SD flags, lifetimes,
 * cache key, used-cache flags) and scheduling hints such as order, LIFO and delay. HttpRequest
 * implements it.
 */
package com.jm.android.jumeisdk.newrequest;

import android.content.Context;

import com.jm.android.jumeisdk.ActionHandler;
import com.jm.android.jumeisdk.request.task.RequestOrder;

import java.util.List;
import java.util.Map;

public interface RequestParam {
    /**
     * In HttpRequest, turning on memory caching with a null list throws, and zero lifetimes select
     * the defaults.
     */
    void setCache(boolean isCacheByMem, boolean isCacheBySd, int cacheMemTime, int cacheSdTime, List<BaseJsonData> jsonDataList);

    Context getContext();

    String getUrl();

    String getPath();

    String getPrix();

    Map<String, String> getParams();

    int getMethod();

    NewRequestListener getListener();

    BaseJsonData getDefaultJsonData();

    List<BaseJsonData> getJsonDataList();

    boolean shouldCacheResponseByMem();

    boolean shouldCacheResponseBySd();

    boolean isCacheByMem();

    boolean isCacheBySd();

    int getSdCacheTime();

    int getMemCacheTime();

    boolean getShouldResponseIfFinish();

    boolean isLIFO();

    RequestOrder getReqeustOrder();

    ActionHandler getNetworkErrorCallback();

    boolean isHttps();

    String getCacheKey();

    String getJsonString();

    void setJsonString(String jsonString);

    boolean usedMemCache();

    boolean usedSdCache();

    void setUsedMemCache(boolean used);

    void setUsedSdCache(boolean used);

    long getDelayTime();

    boolean needMd5();

    void SetListener(NewRequestListener listener);

    void setNetworkErrorCallback(ActionHandler networkErrorCallback);

    /**
     * Both setters return the request, so calls can be chained.
     */
    RequestParam setDefaultJsonData(BaseJsonData defaultJsonData);

    RequestParam setParams(Map<String, String> params);
}
