/*
 * Base for downloaders that send one Volley request through the shared ConnectionManager and
 * report the JSON reply to a DownloadListener. Subclasses supply the URL, HTTP method, a caching
 * flag and an optional custom request. When createRequest returns null, load builds a default
 * request from buildParams, putting the parameters in a POST body or in a sorted, URL-encoded
 * query string. site and abTag are static and filled by loadSettings, so all instances share them,
 * and buildParams puts null into the map for them until some instance has run loadSettings. The
 * entity given through setJsonEntity is handed on to the request.
 */
package com.jm.android.jmdynamic.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.selrelor.h5.container.manager.JMH5ContainerManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public abstract class BaseDownloader implements Downloader {

    public Context context;
    public Map<String,String> params;

    /**
     * Entity passed to each request built by load; null unless setJsonEntity was called.
     */
    public BaseJsonData jsonEntity = null;

    /**
     * Shared by all instances: written by loadSettings and read by buildParams.
     */
    public static String site;
    public static String abTag;
    /**
     * Written by buildParams on each call, so the last call's value is what every instance sees.
     */
    public static String userTagId;


    public BaseDownloader(Context mContext,Map<String,String> paramsMap){
        this.context = mContext;
        this.params = paramsMap;

    }

    @Override
    public void loadSettings(){
        // Each value comes from its own settings store; site falls back to "site" and ab to an
        // empty string when the key is absent. A failure is only logged, and any value not yet
        // assigned keeps its previous content.
        try {
            site = new com.jm.android.jumeisdk.settings.SettingsStore(this.context).open(JmSettingConfig.DB_NAME.HTTPHEAD)
                    .getString("site", "site");
            abTag = new com.jm.android.jumeisdk.settings.SettingsStore(this.context).open(JmSettingConfig.DB_NAME.USER).getString(
                    "ab", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setJsonEntity(BaseJsonData jsonEntityBase) {
        jsonEntity = jsonEntityBase;
    }

    /**
     * Puts the fixed client fields in first and the caller's map last, so caller keys overwrite
     * defaults with the same name; for example params {type=x} turns type from set_nav into x.
     */
    public Map<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        String client_v = AppConstants.clientVersion;
        // Only in debug builds does an empty client version fall back to 4.6; otherwise it is sent
        // as it is.
        if (com.jm.android.jumeisdk.SdkConfig.debug) {
            if (android.text.TextUtils.isEmpty(client_v)) {
                    client_v = "4.6";
                }
            }
            // A read failure is only logged, and userTagId keeps its value from an earlier call.
            try {
                userTagId = new com.jm.android.jumeisdk.settings.SettingsStore(this.context)
                        .open(JmSettingConfig.DB_NAME.USER).getString("userTagId", "0");
                com.jm.android.jumeisdk.logging.JmLog.debug("WWW 从 ContentProvide 里面获取的 userTagId：" + userTagId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing tag and the store's default of 0 are both sent as an empty user_tag_id.
            if (TextUtils.isEmpty(userTagId) || "0".equals(userTagId)) {
                map.put("user_tag_id", "");
            } else {
                map.put("user_tag_id", userTagId);
            }
            map.put("type", "set_nav");
            map.put("appid", AppConstants.appId);
            map.put("newconnection", "true");
            map.put("platform", "android");
            map.put("client_v", client_v);
            map.put("source", AppConstants.source);
            map.put("ab", abTag);
            map.put("appfirstinstall", AppConstants.appFirstInstall);
            map.put("site", site);

            map.put("is_first_open", AppConstants.isFirstOpen);

        if (params != null){
            map.putAll(params);
        }

        // Dumps every key and value to the debug log, in HashMap iteration order.
        if (AppConstants.logEnabled) {
            StringBuilder sbuilder = new StringBuilder();
            sbuilder.append("--> map.size=").append(map.size()).append(" <--, ");
            Set<String> keys = map.keySet();
            for (String key : keys) {
                sbuilder.append("\n").append(key).append("=").append(map.get(key)).append(", ");
            }
            String message = sbuilder.toString();
            com.jm.android.jumeisdk.logging.JmLog.debug(message);
        }

        return map;
    }


    public abstract String getUrl();
    public abstract int getMethod();
    /**
     * Returning null makes load build a default request from buildParams; a non-null result is
     * used as returned, with no parameters added by load.
     */
    public abstract JsonDownloadRequest createRequest(int method, String url, final DownloadListener listener);
    /**
     * Passed to the request's setShouldCache; subclasses override this to turn caching on.
     */
    public boolean shouldCache() {
        return false;
    }


    /**
     * Does nothing without a listener. Any exception while building or queuing the request is only
     * logged, and the listener then gets no callback.
     */
    @Override
    public void load(final DownloadListener listener) {
        if (listener != null) {
            try {
                JsonDownloadRequest request = createRequest(getMethod(),getUrl(),listener);
                if (null == request) {
                    String url = getUrl();


                    Map<String, String> params = buildParams();
                    // POST sends the parameter map as the body; every other method gets the
                    // parameters in the query string and an empty body.
                    if (getMethod() == Request.Method.POST) {
                        request = new DefaultDownloadRequest(getMethod(), url, params,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        com.jm.android.jumeisdk.logging.JmLog.debug("[ "+
                                                getClass().getName()+"]: onResponse() called with: jsonObject = ["
                                                + ((jsonObject instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString()) + "]");
                                        listener.onSuccess(jsonObject);
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                com.jm.android.jumeisdk.logging.JmLog.debug("[ "+
                                        getClass().getName()+"]: onErrorResponse() called with: volleyError = [" + volleyError.getMessage() + "]");
                                // Only the fact of failure reaches the listener; the Volley error
                                // is logged, not passed on.
                                listener.onError();
                            }
                        });
                    } else {
                        request = new DefaultDownloadRequest(getMethod(), buildUrl(url, buildParams()), "",
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        com.jm.android.jumeisdk.logging.JmLog.debug("[ "+
                                                getClass().getName()+"]: onResponse() called with: jsonObject = ["
                                                + ((jsonObject instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString()) + "]");
                                        listener.onSuccess(jsonObject);
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                com.jm.android.jumeisdk.logging.JmLog.debug("[ "+
                                        getClass().getName()+"]: onErrorResponse() called with: volleyError = [" + volleyError.getMessage() + "]");
                                listener.onError();
                            }
                        });
                    }
                }

                // Applied to custom and default requests alike.
                request.setShouldCache(shouldCache());
                request.setJsonEntity(jsonEntity);

                // A failure while setting the cookies is logged and does not stop the request from
                // being queued.
                try {
                    ConnectionManager.getInstance().addCookie(
                            "hybridcontainer",
                            JMH5ContainerManager.getInstance(context).getVersion()
                    );

                    ConnectionManager.getInstance().addCookie(
                            "containercontent",
                            "1.1.0"
                    );

                } catch (Exception e) {
                    com.jm.android.log.JmLog.error("hybridcontainer 获取版本号异常");
                    e.printStackTrace();
                }

                // Hands the request to the shared connection queue; replies arrive through the
                // listeners the request was built with.
                ConnectionManager.getInstance().addRequest(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns url unchanged for a null or empty map, otherwise appends ? and the encoded pairs.
     */
    public String buildUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }

        return url + "?" + encodeParams(params);
    }

    /**
     * Joins pairs in sorted key order, skipping null values and the literal string null, and
     * URL-encodes values as UTF-8 but not keys; for example {b=1 2, a=x} gives a=x&b=1+2.
     */
    public String encodeParams(Map<String, String> params) {
        String sb = "";
        try {
             StringBuilder sBuilder = new StringBuilder();

            String[] keys = params.keySet().toArray(new String[]{});
            Arrays.sort(keys);

            for (String key : keys) {
                String value = params.get(key);
                if (value == null || value.equals("null")) {
                    continue;
                }
                try {
                    String realValue = URLEncoder.encode(value, "UTF-8");
                    sBuilder.append(key).append("=").append(realValue).append("&");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            sb = sBuilder.toString();
            // Drops the trailing &. When every value was skipped the builder is empty, so
            // substring throws, the catch logs it and the empty string is returned.
            sb = sb.substring(0, sb.length() - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

}
