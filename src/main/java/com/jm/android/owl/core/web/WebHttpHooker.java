/*
 * Hooks WebView client callbacks to monitor page traffic while the web-http switch is open on API
 * 21 or newer. On page start, or on a progress or title callback for a URL not yet injected, it
 * enables JavaScript, registers a bridge and injects the owl_web.js asset. The script's reports
 * come back through JMOwlJavaScriptBridge into handWebHttp and handleWebLoad, which build entities
 * for LogHooker. HTTP errors are held in webHttpRequestMap under the id that addHeaders stamps
 * into the user agent, and are merged into the later timing report with that id; network and SSL
 * errors are sent at once.
 */
package com.jm.android.owl.core.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.jm.android.owl.core.LogHooker;
import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.Utils.OwlSwitcher;
import com.jm.android.owl.core.entity.HttpRequestEntity;
import com.jm.android.owl.core.entity.WebLoadEntity;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

@Instrumented
public class WebHttpHooker {

    static String Tag = "WebHttpHooker";

    /**
     * Set true by the injection in onPageStarted and cleared when a web_http report or network
     * error is sent; while it is true, onPageStarted skips injecting.
     */
    public static boolean isWebHttpInstrument = false;

    public static String owl_header_id = "";

    /**
     * Synchronized because WebView callbacks and the JavaScript bridge run on different threads.
     * An entry is removed only when handWebHttp reports its id.
     */
    public static Map<String, HttpRequestEntity> webHttpRequestMap = Collections.synchronizedMap(new HashMap<String, HttpRequestEntity>());

    public static boolean isWebLoadInstrument = false;

    /**
     * Holds the last URL injected per WebView; weak keys let a discarded WebView be collected.
     */
    private static final Map<WebView, String> injectedPages = Collections.synchronizedMap(new WeakHashMap<WebView, String>());

    public static void handleWebHttpNetworkError(String url, int errorCode, String reason) {
        try {
            // network error
            String networkError = reason;
            // With no reason given, the WebViewClient code is mapped: -2 (host lookup) gives
            // UNKNOWNHOST, -8 gives TIMEOUT, and anything else gives FAILURE.
            if (reason == null) {
                if (errorCode == -2) {
                    networkError = "UNKNOWNHOST";
                } else if (errorCode == -8) {
                    networkError = "TIMEOUT";
                } else {
                    networkError = "FAILURE";
                }
            }
            CommonUtils.showLog(Tag, "web error code:" + errorCode);
            HttpRequestEntity entity = new HttpRequestEntity();
            entity.id = CommonUtils.getRandomID();
            // Begin and end are both taken now, so the entry carries no duration.
            entity.begintime = CommonUtils.getTime(CommonUtils.getServerTime());
            entity.endtime = CommonUtils.getTime(CommonUtils.getServerTime());
            entity.network_error = "" + networkError;
            entity.status = "2";
            entity.type = CommonUtils.getUrlType(url);
            entity.url = url;
            entity.inner_error_msg = null;
            entity.inner_error = null;
            isWebHttpInstrument=false;
            LogHooker.sendHttpRequestEntity(entity, "web_http");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handWebHttp(String id, String begintime, String sslbegintime, String sslendtime,
                                    String httpfirsttime, String endtime, String url, long size, String method, String type) {
        try {
            HttpRequestEntity entity;
            // An entity stored by handlWebHttpHttpError is reused so that its status and
            // http_error survive. For example, a 404 stored under "abc" is sent with the timings
            // reported for "abc", and the entry is then removed.
            if (webHttpRequestMap.get(id) == null) {
                entity = new HttpRequestEntity();
            } else {
                entity = webHttpRequestMap.get(id);
            }
            entity.begintime = begintime;
            entity.sslbegintime = sslbegintime;
            entity.sslendtime = sslendtime;
            entity.httpfirsttime = httpfirsttime;
            entity.endtime = endtime;
            entity.url = url;
            entity.size = size;
            entity.method = method;
            entity.type = type;
            entity.id = id;
            entity.inner_error_msg = null;
            entity.inner_error = null;
            if(webHttpRequestMap.get(id)!=null){
                webHttpRequestMap.remove(id);
            }
            // Cleared so that the next onPageStarted injects again.
            isWebHttpInstrument=false;
            LogHooker.sendHttpRequestEntity(entity, "web_http");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleWebLoad(String begintime, String firstTime, String wholeTime, String url, String id) {
        try {
            isWebLoadInstrument = false;
            WebLoadEntity webLoadEntity = new WebLoadEntity();
            webLoadEntity.id = id;
            webLoadEntity.begintime = begintime;
            webLoadEntity.firsttime = firstTime;
            webLoadEntity.wholetime = wholeTime;
            webLoadEntity.url = url;
            LogHooker.sendWebLoadRequest(webLoadEntity, "web_load");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handlWebHttpHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            String agent = view.getSettings().getUserAgentString();
            // Takes the text between "jmowlid/" and the next "/", so "... jmowlid/abc/" yields
            // "abc". Without a following slash, substring throws and nothing is stored.
            String beginString = agent.substring(agent.indexOf("jmowlid/") + "jmowlid/".length());
            String jmOwlId = beginString.substring(0, beginString.indexOf("/"));
            HttpRequestEntity entity = new HttpRequestEntity();
            entity.id = jmOwlId;
            entity.status = "2";
            entity.network_error = "";
            // The status code is read by reflection from the response's mStatusCode field; if that
            // field is absent, the value is an empty string.
            entity.http_error = getIntFileValue(errorResponse, "mStatusCode");
            webHttpRequestMap.put(jmOwlId, entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getIntFileValue(Object object, String filedName) {
        String result = "";
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses. A null
            // object throws NullPointerException, which this method does not catch.
            Field filed = object.getClass().getDeclaredField(filedName);
            filed.setAccessible(true);
            result = "" + filed.getInt(object);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String jscontent;

    public static void monitorWebHttp(WebView view) {
        try {
            if (!isVersionOk()) {
                return;
            }
            // The monitor script needs JavaScript, so it is switched on even if the page had it
            // off. The script calls the bridge by the name "owlJsBridge", and an added interface
            // becomes visible to page JavaScript from the next page load.
            if (!view.getSettings().getJavaScriptEnabled()) {
                view.getSettings().setJavaScriptEnabled(true);
            }
            JMOwlJavaScriptBridge owlJsBridge = new JMOwlJavaScriptBridge(LogHooker.context);
            view.addJavascriptInterface(owlJsBridge, "owlJsBridge");

            injectScriptFile2(view, LogHooker.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 读取 assets 中的 owl_web.js 并以 script 标签注入页面
    private static void injectScriptFile2(WebView view,Context context){
        InputStream owlStream = null;
        try{
            owlStream = context.getAssets().open("owl_web.js");
            String owlcontent = getStringContent(owlStream);
            // The asset text is pasted in as a JavaScript expression assigned to innerHTML, so the
            // file must evaluate to the script source. The page must already have a body element
            // for appendChild to work.
            String body = "javascript:(function() {var parent = document.getElementsByTagName('body').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML=" + owlcontent + ";parent.appendChild(script);})()";
            if(!(view instanceof WebView)){
                view.loadUrl(body);
            }else{
                WebviewInstrumentation.loadUrl(view, body);
            }
            SensorsDataAutoTrackHelper.loadUrl2(view, body);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Closed in finally so the asset stream is released even when reading or loading
            // fails.
            if (owlStream != null) {
                try {
                    owlStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void injectOncePerPage(WebView view) {
        try {
            if (view == null || !OwlSwitcher.isOpenWebHttp() || !isVersionOk()) {
                return;
            }
            String url = view.getUrl();
            // Repeated callbacks for the same URL inject only once: progress 10, 50 and 100 on one
            // page give a single injection. A new URL, or onPageStarted clearing the entry, allows
            // another.
            if (url == null || url.equals(injectedPages.get(view))) {
                return;
            }
            injectedPages.put(view, url);
            monitorWebHttp(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getStringContent(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // Each line gets "\n" appended, so line endings become "\n" and non-empty output ends
            // with one. A read error returns what was read so far.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    public static boolean isVersionOk() {
        // Every hook returns early below API 21.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            return true;
        } else {
            return false;
        }
    }

    public static void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            if (!OwlSwitcher.isOpenWebHttp()) {
                return;
            } else {
                // The entry is cleared first so that the chrome-client hooks can still inject if
                // the flag below blocks injection here, as happens when an earlier page never sent
                // its report.
                injectedPages.remove(view);
                if (!isWebHttpInstrument) {
                    if (isVersionOk()) {
                        Log.e(Tag, "onPageStarted url:" + url);
                        isWebHttpInstrument = true;
                        // Recording the URL stops the chrome-client hooks from injecting a second
                        // time on this page.
                        injectedPages.put(view, url);
                        monitorWebHttp(view);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chrome client's hooks: a page whose web client does not report onPageStarted still gets
     * the monitor script, once, as soon as it loads or names itself.
     */
    public static void onProgressChanged(WebView view, int newProgress) {
        injectOncePerPage(view);
    }

    public static void onReceivedTitle(WebView view, String title) {
        injectOncePerPage(view);
    }

    public static void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            if (!OwlSwitcher.isOpenWebHttp()) {
                return;
            }
            if (!isVersionOk()) {
                return;
            } else {
                // Only stores the error; it is sent later with the timing report for the same id.
                handlWebHttpHttpError(view, request, errorResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            if (!OwlSwitcher.isOpenWebHttp()) {
                return;
            }
            if (!isVersionOk()) {
                return;
            } else {
                // Sent at once with code 0 and reason "SSLVALIDATE", which bypasses the code
                // mapping.
                handleWebHttpNetworkError(error.getUrl(), 0, "SSLVALIDATE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            if (!OwlSwitcher.isOpenWebHttp()) {
                return;
            }
            if (!isVersionOk()) {
                return;
            } else {
                handleWebHttpNetworkError(failingUrl, errorCode, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addHeaders(WebView view) {
        try {
            String userAgent = view.getSettings().getUserAgentString();
            if (!TextUtils.isEmpty(userAgent)) {
                // A fresh random id replaces the value after an existing token, so "UA
                // jmowlid/abc/" becomes "UA jmowlid/<new>/". Otherwise " jmowlid/<id>/" is
                // appended, with the trailing slash that handlWebHttpHttpError needs. An empty
                // user agent is left as it is.
                if (userAgent.contains("jmowlid")) {
                    String result = userAgent.replaceAll("jmowlid/\\w*", "jmowlid/" + CommonUtils.getRandomID());
                    view.getSettings().setUserAgentString(result);
                } else {
                    view.getSettings().setUserAgentString(userAgent + " jmowlid/" + CommonUtils.getRandomID() + "/");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
