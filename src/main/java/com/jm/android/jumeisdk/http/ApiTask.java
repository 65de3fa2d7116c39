/*
 * Describes one API request and carries it through its life. The constructor joins prefix and path
 * into the URL, records the method and fills the parameter map with fixed client fields, a device
 * id and values read from the app's settings. Callers then attach a listener, default data and
 * cache options; TaskWorker reads these, writes the cache-hit flags back and sets the chosen data
 * before handing this same object to the callbacks. The Context is held weakly, so settings-based
 * parameters and the cache key fall back when it is gone.
 */
package com.jm.android.jumeisdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.CacheKeyGenerator;
import com.jm.android.jumeisdk.ResponseListener;
import com.jm.android.jumeisdk.g.dispatch.Priority;
import com.jm.android.jumeisdk.page.PageNameProvider;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.ut.device.UTDevice;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiTask implements RequestParams {

    String url = "";
    String prefix = "";

    /**
     * Parsed data that TaskWorker uses when memory caching is off or the cached list is empty, and
     * which it sets again before a success or failure callback.
     */
    ApiResponse2 defaultJsonData = null;
    /**
     * Needed only with memory caching; TaskWorker takes its first element as the response data
     * when the list is not empty.
     */
    List<ApiResponse2> jsonDataList = null;
    ResponseCallback listener = null;


    private boolean enabled = false;
    private Priority priority = Priority.MEDIUM;
    private ResponseListener networkErrorCallback = null;
    private boolean https = false;
    private int extraValue = 0;

    /**
     * 是否缓存网络返回结果
     */
    private boolean cacheResponseByMem = false;
    private boolean cacheResponseBySd = false;
    /*返回的json格式数据*/
    private String jsonString = "";
    /**
     * When buildParams gets a non-null map, that map replaces this one, so the caller's own map
     * then receives the added common fields.
     */
    protected Map<String, String> params = new HashMap<String, String>();
    /**
     * Milliseconds, since TaskWorker passes it to Thread.sleep; zero or less skips the wait.
     */
    private long delayTime = 0;//请求前的延时

    private boolean usedMemCache = false;
    private boolean usedSdCache = false;
    private boolean needMd5 = false;//是否进行md5校验

    /**
     * A value of 3 also sets the https flag in the constructor.
     */
    public int method = 1;
    String path = "";

    @Override
    public RequestParams setDefaultJsonData(ApiResponse2 defaultJsonData) {
        return withDefaultJsonData(defaultJsonData);
    }

    @Override
    public RequestParams setParams(Map params) {
        // Delegates to buildParams, so the common fields are added again, and a non-null map given
        // here becomes the task's map.
        return buildParams(params);
    }

    /**
     * 缓存设置
     */
    private boolean cacheByMem = false;
    private boolean cacheBySd = false;
    /**
     * 30 days in seconds, 2592000; used whenever 0 is passed as the sd-card cache time.
     */
    private final int defaultSdCacheTime = 30 * 24 * 3600;
    private final int defaultMemCacheTime = 300;//默认内存缓存5分钟
    private int sdCacheTime = defaultSdCacheTime;
    private int memCacheTime = defaultMemCacheTime;

    /**
     * A weak reference does not keep the Context from being collected, so getContext can return
     * null afterwards.
     */
    private WeakReference<Context> contextRef;

    /**
     * The Context and URL must be set before buildParams runs, since it reads both; with a null
     * Context only the fixed fields, the device id check and a site of "site" apply. Example:
     * prefix "p/" and path "q" give the URL "p/q".
     */
    public ApiTask(Context context, String preFix, String realPath, Map<String, String> payload, int method) {
        if (context != null) {
            contextRef = new WeakReference<Context>(context);
        }
        this.prefix = preFix;
        this.path = realPath;
        this.url = preFix + realPath;
        this.method = method;
        buildParams(payload);

        // Other method values leave https false.
        if (3 == method) {
            setHttps(true);
        }

    }

    /**
     * @return the listener
     */
    @Override
    public ResponseCallback getListener() {
        return listener;
    }

    /**
     * @param listener the listener to set
     */
    @Override
    public void SetListener(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    public Context getContext() {
        // Returns null both when no Context was given and when the referenced one has been
        // collected.
        return contextRef != null ? contextRef.get() : null;
    }

    public ApiTask withDefaultJsonData(ApiResponse2 defaultJsonData) {
        this.defaultJsonData = defaultJsonData;
        return this;
    }

    /**
     * @return the defaultJsonData
     */
    @Override
    public ApiResponse2 getDefaultJsonData() {
        return defaultJsonData;
    }

    @Override
    public List<ApiResponse2> getJsonDataList() {
        return jsonDataList;
    }

    public ApiTask withJsonDataList(List<ApiResponse2> jsonDataList) {
        this.jsonDataList = jsonDataList;
        return this;
    }

    @Override
    public String toString() {
        // The URL already ends with the path, so the path appears twice here: URL "p/q" with path
        // "q" prints "p/qq".
        return getUrl() + getPath();
    }

    @Override
    public String getPrix() {
        return this.prefix;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public String getUrl() {
        return this.url;
    }


    @Override
    public Map<String, String> getParams() {
        return this.params;
    }

    /**
     * Adds the fields every request carries: platform, client version, source, a device id unless
     * the URL is empty or contains the excluded host, and site. With a Context it also adds ab, a
     * user tag id when it is neither empty nor "0", and the page name when the Context provides
     * one. A null argument keeps the current map and only refreshes these fields; same-named keys
     * already present are overwritten.
     */
    public ApiTask buildParams(Map<String, String> params){
        if (params != null) {
            this.params = params;
        }
        this.params.put("platform", "android");
        this.params.put("client_v", AppConfig.clientVersion);
        this.params.put("source", AppConfig.source);

        //请求参数中都携带site参数
        String site = "site";
        Context context = getContext();
        // Called with whatever getContext returns, including null.
        String utdid = UTDevice.getUtdid(getContext());

        if (!TextUtils.isEmpty(getUrl()) && !getUrl().contains(AppConfig.deviceIdExcludedHost)) {
            this.params.put("unique_device_id", utdid);
        }
        if (context != null) {
            SettingsManager headManager = new SettingsManager(context);
            headManager.useType(SettingsRegistry.SettingType.HTTPHEAD);
            site = headManager.get("site", "site");
            // An empty ab value is still put, so the key is present whenever a Context exists.
            String ab = new SettingsManager(context).useType(SettingsRegistry.SettingType.USER).get("ab", "");
            this.params.put("ab", ab);
            SettingsManager manager = new SettingsManager(context).useType(SettingsRegistry.SettingType.USER);
            if (null != manager) {
                String userTagId = manager.get("userTagId", "0");
                // "0" is the default passed to get, so a user without a stored tag id sends no
                // user_tag_id.
                if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId))
                    this.params.put("user_tag_id", userTagId);
            }

            // Only a Context that implements PageNameProvider adds the page name; an empty name is
            // left out.
            if (context instanceof PageNameProvider) {
                String page = ((PageNameProvider) context).getPageName();
                if (!TextUtils.isEmpty(page))
                    this.params.put("request_from_page", page);
            }
        }
        // Put last, so the settings value or the fallback replaces any site the caller passed.
        this.params.put("site", site);
        return this;
    }

    @Override
    public int hashCode() {
        // Starts at 31, adds the URL hash, then folds in each parameter value's hash in key-set
        // order; keys are not mixed in and null values count as 0. Example: URL hash 10 and one
        // value hash 5 give 41, then 41*31+5 = 1276.
        int ret = 31;
        ret += url == null ? 0 : url.hashCode();
        for (String key : this.params.keySet()) {
            ret = ret * 31 + (this.params.get(key) == null ? 0 : this.params
                    .get(key).hashCode());
        }
        return ret;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when class and URL match and the parameter maps have the same size, the same keys
        // and equal values, with null matching only null; listener, cache settings and method are
        // not compared.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ApiTask other = (ApiTask) obj;
        if (url == null) {
            if (other.url != null)
                return false;
        } else if (!url.equals(other.url))
            return false;

        // url相等情况下才比较params
        if (null == params && null != other.params) {
            return false;
        } else if (null != params && null == other.params) {
            return false;
        } else if (!(null == params && null == other.params)) {
            // The size check plus the key loop below together mean both key sets are the same.
            if (params.size() != other.params.size()) {
                return false;
            }

            for (String key : params.keySet()) {
                if (!other.params.containsKey(key)) {
                    return false;
                }
            }

            for (String key : params.keySet()) {
                if (null != params.get(key)) {
                    if (!params.get(key).equals(other.params.get(key))) {
                        return false;
                    }
                } else {
                    if (null != other.params.get(key)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * 设置请求缓存
     * @param cacheByMem 是否使用内存缓存
     * @param cacheBySd  是否使用sd卡缓存
     * @param memCacheTime 内存缓存时间（秒）
     * @param sdCacheTime sd卡缓存时间（秒）
     * @param jsonDataList 包含缓存的jsonData对象的集合
     */
    @Override
    public void setCache(boolean cacheByMem, boolean cacheBySd, int memCacheTime, int sdCacheTime, List<ApiResponse2> jsonDataList) {
        // Memory caching without a list is rejected before any field changes, so a failed call
        // leaves earlier settings intact; otherwise all five values are stored, and a time of 0
        // becomes the default.
        if (cacheByMem && jsonDataList == null) {
            throw new IllegalArgumentException("如果使用内存缓存,请输入一个List<DefaultJSONData>类型的参数");
        } else {
            setCacheByMem(cacheByMem);
            setMemCacheTime(memCacheTime);
            setCacheBySd(cacheBySd);
            setSdCacheTime(sdCacheTime);
            withJsonDataList(jsonDataList);
        }
    }

    private void setCacheByMem(boolean cacheBySd) {
        this.cacheByMem = cacheBySd;
    }

    @Override
    public boolean isCacheByMem() {
        return cacheByMem;
    }

    @Override
    public boolean isCacheBySd() {
        return cacheBySd;
    }

    private void setCacheBySd(boolean cacheBySd) {
        this.cacheBySd = cacheBySd;
    }

    @Override
    public int getSdCacheTime() {
        return sdCacheTime;
    }

    private void setSdCacheTime(int sdCacheTime) {
        // Example: setCache(true, true, 0, 0, list) gives 300 s in memory and 2592000 s on the sd
        // card; any nonzero value, negative included, is stored as given.
        if (sdCacheTime == 0) {
            this.sdCacheTime = defaultSdCacheTime;
        } else {
            this.sdCacheTime = sdCacheTime;
        }
    }

    @Override
    public int getMemCacheTime() {
        return memCacheTime;
    }

    private void setMemCacheTime(int memCacheTime) {
        if (memCacheTime == 0) {
            this.memCacheTime = defaultMemCacheTime;
        } else {
            this.memCacheTime = memCacheTime;
        }
    }

    @Override
    public String getCacheKey() {
        // Returns an empty key without a Context; otherwise the key comes from the path, the
        // parameter map's string form and the postcode in the HTTP-header settings, so a change in
        // any parameter or postcode gives a separate entry.
        Context context = getContext();
        if (context == null) {
            return "";
        }
        SettingsManager manager = new SettingsManager(context);
        manager.useType(SettingsRegistry.SettingType.HTTPHEAD);
        String key = CacheKeyGenerator.getInstance().generateKey(getPath(), getParams().toString(), manager.get("postcode", ""));
        return key;
    }

    @Override
    public ResponseListener getNetworkErrorCallback() {
        return networkErrorCallback;
    }

    @Override
    public void setNetworkErrorCallback(ResponseListener networkErrorCallback) {
        this.networkErrorCallback = networkErrorCallback;
    }

    @Override
    public boolean isHttps() {
        return https;
    }

    private void setHttps(boolean https) {
        this.https = https;
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public boolean shouldCacheResponseBySd() {
        return cacheResponseBySd;
    }

    @Override
    public boolean shouldCacheResponseByMem() {
        return cacheResponseByMem;
    }

    @Override
    public boolean getShouldResponseIfFinish() {
        // Always false, so TaskWorker and TaskHandlerCallback drop results once an Activity
        // context is finishing.
        return false;
    }

    @Override
    public String getJsonString() {
        return jsonString;
    }

    @Override
    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }


    @Override
    public void setUsedMemCache(boolean usedMemCache) {
        // TaskWorker copies this from the ApiResult just before posting a success message, so
        // listeners read it through ApiResponse.usedMemCache.
        this.usedMemCache = usedMemCache;
    }


    @Override
    public void setUsedSdCache(boolean usedSdCache) {
        this.usedSdCache = usedSdCache;
    }

    @Override
    public boolean usedMemCache() {
        return usedMemCache;
    }

    @Override
    public boolean usedSdCache() {
        return usedSdCache;
    }

    @Override
    public boolean needMd5() {
        return needMd5;
    }

    @Override
    public long getDelayTime() {
        return delayTime;
    }
}
