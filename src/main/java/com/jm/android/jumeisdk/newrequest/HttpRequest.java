/*
 * Describes one network request and its client-side cache policy as a RequestParam. The
 * constructor sets url to prefix plus path. applyParams then adds platform, client version and
 * source to the parameter map. When a Context is available, it also adds site, A/B and user-tag
 * values read through SettingManager. setCache sets whether, and for how long, results may be kept
 * in memory or on SD. getCacheKey combines the path, the parameters and a stored postcode. The
 * Context is held weakly, so every step that needs it falls back once it has been collected.
 */
package com.jm.android.jumeisdk.newrequest;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.ActionHandler;
import com.jm.android.jumeisdk.CacheKeyGenerator;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.page.PageNameProvider;
import com.jm.android.jumeisdk.request.task.RequestOrder;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.ut.device.UTDevice;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpRequest implements RequestParam {
    /**
     * The starting SD cache time, and the value setSdCacheTime uses whenever it is given 0.
     */
    private final int defaultSdCacheTime = 2592000;
    /**
     * The starting memory cache time; setCache restores it whenever it is passed 0.
     */
    private final int defaultMemCacheTime = 300;
    String url = "";
    String prefix = "";
    BaseJsonData defaultJsonData = null;


    /**
     * setCache requires this to be non-null whenever memory caching is turned on.
     */
    List<BaseJsonData> jsonDataList = null;


    NewRequestListener listener = null;

    /**
     * lifo, requestOrder, needMd5, delayTime, shouldCacheByMem and shouldCacheBySd are assigned
     * only in their initializers in this class, so an HttpRequest always reports these defaults.
     */
    private boolean lifo = false;

    private RequestOrder requestOrder = RequestOrder.MEDIUM;

    private ActionHandler networkErrorCallback = null;

    private boolean https = false;
    private int retryCount = 0;
    private boolean shouldCacheByMem = false;
    private boolean shouldCacheBySd = false;
    private String jsonString = "";
    protected Map<String, String> params = new HashMap();


    private long delayTime = 0;


    private boolean usedMemCache = false;


    private boolean usedSdCache = false;


    private boolean needMd5 = false;


    /**
     * A method code of 3 also turns on HTTPS in the constructor; no other code changes https.
     */
    public int method = 1;

    String path = "";

    private boolean cacheByMem = false;

    private boolean cacheBySd = false;

    private int sdCacheTime = this.defaultSdCacheTime;

    private int memCacheTime = this.defaultMemCacheTime;

    /**
     * Starts as an empty reference, so getContext returns null rather than throwing when no
     * Context was passed.
     */
    private WeakReference<Context> contextRef = new WeakReference<>(null);


    @Override
    public RequestParam setDefaultJsonData(BaseJsonData defaultJsonData) {
        return withDefaultJsonData(defaultJsonData);
    }

    @Override
    public RequestParam setParams(Map params) {
        return applyParams(params);
    }


    /**
     * Order matters here: contextRef and url must be set before applyParams, because it reads both
     * to decide which extra parameters to add.
     */
    public HttpRequest(Context context, String prix, String path, Map<String, String> map, int method) {
        if (context != null) {

            this.contextRef = new WeakReference<>(context);

        }

        this.prefix = prix;

        this.path = path;
        // A plain concatenation: prefix A and path B give the url AB.
        this.url = (prix + path);
        this.method = method;
        applyParams(map);
        if (3 == method) {
            setHttps(true);
        }
    }


    @Override
    public NewRequestListener getListener() {
        return this.listener;
    }

    @Override
    public void SetListener(NewRequestListener new_listener) {
        this.listener = new_listener;
    }

    @Override
    public Context getContext() {
        return this.contextRef.get();
    }

    public HttpRequest withDefaultJsonData(BaseJsonData defaultJsonData) {
        this.defaultJsonData = defaultJsonData;
        return this;
    }

    @Override
    public BaseJsonData getDefaultJsonData() {
        return this.defaultJsonData;
    }

    @Override
    public List<BaseJsonData> getJsonDataList() {
        return this.jsonDataList;
    }


    public HttpRequest withJsonDataList(List<BaseJsonData> jsonDataList) {
        this.jsonDataList = jsonDataList;
        return this;
    }


    @Override
    public String toString() {
        // url already ends with path, so prefix P and path Q print as PQQ.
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
     * Adopts the caller's map itself rather than a copy, so the entries below are added to that
     * map; a null argument keeps the current map and only refreshes the standard entries.
     */
    public HttpRequest applyParams(Map<String, String> param) {
        if (param != null) {
            this.params = param;
        }
        this.params.put("platform", "android");
        this.params.put("client_v", ServerUrls.clientVersion);
        this.params.put("source", ServerUrls.source);
        Context context = this.contextRef.get();
        String deviceId = UTDevice.getUtdid(getContext());
        // The device id is only sent to hosts other than the default one.
        if (!TextUtils.isEmpty(getUrl()) && !getUrl().contains(ServerUrls.sDefaultUrl)) {
            this.params.put("unique_device_id", deviceId);
        }
        // Stays the literal site when there is no Context or nothing is stored, so the site
        // parameter is always sent.
        String site = "site";
        if (context != null) {
            SettingManager mPreferences = new SettingManager(context);
            mPreferences.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            site = mPreferences.getString("site", "site");
            // ab is added whenever a Context exists, as an empty string if nothing is stored.
            String abTest = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER).getString("ab", "");
            this.params.put("ab", abTest);
            SettingManager userPreferences = new SettingManager(context)
                    .useDb(JmSettingConfig.DB_NAME.USER);
            if (userPreferences != null) {
                String userTagId = userPreferences.getString("userTagId", "0");
                // 0 is the stored default, so a user without a tag sends no user_tag_id at all.
                if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
                    this.params.put("user_tag_id", userTagId);
                }
            }
            // request_from_page is added only when the Context implements PageNameProvider and
            // gives a non-empty name.
            if (context instanceof PageNameProvider) {
                String page_name = ((PageNameProvider) context).getPageName();
                if (!TextUtils.isEmpty(page_name)) {
                    this.params.put("request_from_page", page_name);
                }
            }
        }
        this.params.put("site", site);
        return this;
    }

    /**
     * Only parameter values are summed, not keys, so the hash ignores map order and stays
     * consistent with equals. For example, {a=x, b=y} and {a=y, b=x} hash the same but are not
     * equal.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = 31 * result + (this.url == null ? 0 : this.url.hashCode());
        int paramsHash = 0;
        for (String key : this.params.keySet()) {
            paramsHash += (this.params.get(key) == null ? 0 : this.params.get(key).hashCode());
        }
        result = result * 31 + paramsHash;
        return result;
    }

    /**
     * Two requests are equal when they have exactly the same class and url, and parameter maps of
     * the same size in which every key is present in both and each value matches, with a null
     * matching only a null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        HttpRequest other = (HttpRequest) obj;
        if (this.url == null) {
            if (other.url != null)
                return false;
        } else if (!this.url.equals(other.url))
            return false;
        if ((this.params == null) && (other.params != null))
            return false;
        if ((this.params != null) && (other.params == null))
            return false;
        if ((this.params != null) || (other.params != null)) {
            if (this.params.size() != other.params.size())
                return false;
            for (String key : this.params.keySet()) {
                if (!other.params.containsKey(key)) {
                    return false;
                }
            }
            for (String key : this.params.keySet()) {
                if (this.params.get(key) != null) {
                    if (!this.params.get(key).equals(other.params.get(key)))
                        return false;
                } else if (other.params.get(key) != null)
                    return false;
            }
        }
        return true;
    }


    @Override
    public void setCache(boolean isCacheByMem, boolean isCacheBySd, int cacheMemTime, int cacheSdTime, List<BaseJsonData> jsonDataList) {
        // Memory caching needs the list, so turning it on without one throws
        // IllegalArgumentException before any field changes.
        if ((isCacheByMem) && (jsonDataList == null))
            throw new IllegalArgumentException("如果使用内存缓存,请输入一个List<DefaultJSONData>类型的参数");
        // Zero lifetimes fall back to the defaults: setCache(true, false, 0, 60, list) leaves
        // memCacheTime at 300 and sdCacheTime at 60. The list is stored even when memory caching
        // is off.
        setCacheByMem(isCacheByMem);
        setMemCacheTime(cacheMemTime);
        setCacheBySd(isCacheBySd);
        setSdCacheTime(cacheSdTime);
        withJsonDataList(jsonDataList);
    }


    private void setCacheByMem(boolean isCacheByMem) {
        this.cacheByMem = isCacheByMem;
    }

    @Override
    public boolean isCacheByMem() {
        return this.cacheByMem;
    }

    @Override
    public boolean isCacheBySd() {
        return this.cacheBySd;
    }


    private void setCacheBySd(boolean isCacheBySd) {
        this.cacheBySd = isCacheBySd;
    }

    @Override
    public int getSdCacheTime() {
        return this.sdCacheTime;
    }

    private void setSdCacheTime(int cacheTime) {
        if (cacheTime == 0) {
            this.sdCacheTime = this.defaultSdCacheTime;
        } else {
            this.sdCacheTime = cacheTime;
        }
    }

    @Override
    public int getMemCacheTime() {
        return this.memCacheTime;
    }

    private void setMemCacheTime(int cacheMemTime) {
        if (cacheMemTime == 0) {
            this.memCacheTime = this.defaultMemCacheTime;
        } else {
            this.memCacheTime = cacheMemTime;
        }
    }

    @Override
    public String getCacheKey() {
        // Without a live Context the key is the empty string, so every such request gets that same
        // key.
        Context context = this.contextRef.get();
        String cacheKey;
        if (context == null) {
            cacheKey = "";
        } else {
            SettingManager preferencesHTTPHEAD = new SettingManager(context);
            preferencesHTTPHEAD.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            String postcode = preferencesHTTPHEAD.getString("postcode", "");
            // Uses the path rather than the full url, so the same path with the same parameters
            // and postcode gives the same key under any prefix.
            String url = getPath();

            // The text follows the map's iteration order, and that order feeds straight into the
            // key.
            String params = getParams().toString();
            String key = CacheKeyGenerator.getInstance().generateKey(url, params, postcode);
            cacheKey = key;
        }
        return cacheKey;
    }

    @Override
    public boolean isLIFO() {
        return this.lifo;
    }

    @Override
    public RequestOrder getReqeustOrder() {
        return this.requestOrder;
    }

    @Override
    public ActionHandler getNetworkErrorCallback() {
        return this.networkErrorCallback;
    }

    @Override
    public void setNetworkErrorCallback(ActionHandler networkErrorCallback) {
        this.networkErrorCallback = networkErrorCallback;
    }

    @Override
    public boolean isHttps() {
        return this.https;
    }

    private void setHttps(boolean isHttps) {
        this.https = isHttps;
    }

    @Override
    public int getMethod() {
        return this.method;
    }

    @Override
    public boolean shouldCacheResponseBySd() {
        return this.shouldCacheBySd;
    }

    @Override
    public boolean shouldCacheResponseByMem() {
        return this.shouldCacheByMem;
    }

    /**
     * Always false for this class.
     */
    @Override
    public boolean getShouldResponseIfFinish() {
        return false;
    }

    @Override
    public String getJsonString() {
        return this.jsonString;
    }

    @Override
    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    /**
     * These two flags are only stored here; nothing in this class sets them itself.
     */
    @Override
    public void setUsedMemCache(boolean used) {
        this.usedMemCache = used;
    }

    @Override
    public void setUsedSdCache(boolean used) {
        this.usedSdCache = used;
    }

    @Override
    public boolean usedMemCache() {
        return this.usedMemCache;
    }

    @Override
    public boolean usedSdCache() {
        return this.usedSdCache;
    }

    @Override
    public boolean needMd5() {
        return this.needMd5;
    }

    @Override
    public long getDelayTime() {
        return this.delayTime;
    }
}
