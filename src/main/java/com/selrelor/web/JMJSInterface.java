/*
 * Connects JavaScript in a WebView to native code. The page calls getUserInfo or jmRequest with a
 * JSON string that names callback functions. Results go back by running "javascript:name(payload)"
 * in the WebView on the main thread. jmRequest parses its request description into shared fields
 * (url, method, timeout, callback names, header and data maps), builds an OkHttp GET or POST from
 * them and enqueues it, and the response callbacks use callback names captured before enqueueing.
 * setContext and setWebView must be called first: callbacks are dropped while no WebView is set,
 * and getRequestBuilder reads the context. One instance holds all this state, so each jmRequest
 * clears the maps and resets most fields left by the previous call.
 */
package com.selrelor.web;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.jm.android.jmconnection.httpdns.v2.JMDnsV2;
import com.jm.android.jmconnection.v2.cookie.FeedCookieJar;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmconnection.http.TlsSocketFactory;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.AppPreferences;
import com.selrelor.h5.container.util.L;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS função de ponte
 */

public class JMJSInterface {
    private static final String TAG = "SelreLorWeb#JMJSInterface";

    /**
     * The field is volatile so that threads reading it outside the lock in getInstance see the
     * instance fully built.
     */
    private static volatile JMJSInterface instance = null;
    /**
     * Set by getUserInfo from the page's JSON; its "success" and "error" keys name the JS
     * functions that callbackData(String, boolean) calls.
     */
    private JSONObject callbackObject;
    /**
     * content and isSuccess hold the last user info and its status, so a call to callbackData with
     * null json can still deliver the stored result.
     */
    private String content;
    private boolean isSuccess;
    Context context;
    WebView webView;
    /**
     * Request timeout in milliseconds, used for the read, write and connect timeouts;
     * handlerJSData puts it back to 10000 for every request.
     */
    private int timeout = 10 * 1000;

    /**
     * These fields are written by handlerJSData for the current request and read later, which is
     * why jmRequest copies the callback names before going asynchronous.
     */
    private String url = null;
    private String method = null;
    String successStr = null;
    String failStr = null;
    String completeStr = null;
    /**
     * Holds the headers sent by JS; getRequestBuilder then adds Cookie, User-Agent, Host and
     * X-Online-Host, which replace any same-named headers from the page.
     */
    private Map<String,String> headMap;
    /**
     * Holds the query parameters of a GET or the form fields of a POST.
     */
    private Map<String,String> requestDataMap;

    private JMJSInterface(){
        isSuccess = false;
        headMap = new HashMap<>();
        requestDataMap = new HashMap<>();

    }

    /**
     * Uses double-checked locking: the second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static JMJSInterface getInstance() {
        if (instance == null) {
            synchronized (JMJSInterface.class) {
                if (instance == null) {
                    instance = new JMJSInterface();
                }
            }
        }

        return instance;
    }

    /**
     * Defina o contexto
     */
    public void setContext(Context context) {
        // Keeps the application context, so the long-lived singleton does not keep the caller's
        // Activity reachable; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }


    /**
     * Example: with callBack {"success":"onUser","error":"onErr"} and no earlier setUserInfo,
     * isSuccess is still false, so the page gets onUser's sibling call "onErr(null)". With
     * malformed JSON the exception is caught and the previous callbackObject stays.
     */
    @JavascriptInterface
    public void getUserInfo(String callBack) {
        LogManager.getInstance().logInfo(TAG, "String  getUserInfo() called with: callBack = [" + callBack + "]");
        try {
            callbackObject = new JSONObject(callBack);
            callbackData(null, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pedido de rede vindo do JS
     */
    @JavascriptInterface
    public void jmRequest(String data){
        LogManager.getInstance().logInfo(TAG, "jmRequest: data" + data);
        // The maps are cleared first so headers and parameters from an earlier request are not
        // sent again.
        headMap.clear();
        requestDataMap.clear();

        hybridLogStart();

        L.i("请求的数据是：" + data);
        // Empty data sends nothing back to the page, not even the complete callback.
        if(TextUtils.isEmpty(data)){
            L.i("请求的数据是：data is null! ");
        }else{
            try {
                handlerJSData(data);
                // The names are copied into finals because a later jmRequest call can overwrite
                // the shared fields before this request's OkHttp callbacks run.
                final String reqSuccessStr = successStr;
                final String reqFailStr = failStr;
                final String reqCompleteStr = completeStr;
                // url is empty when the key is absent or parsing failed. After a parse failure
                // handlerJSData has also nulled failStr and completeStr, so these two calls reach
                // no JS function.
                if(TextUtils.isEmpty(url)){
                    errorCallBack(failStr,"url is null!");
                    completeCallBack(completeStr);
                }else{
                    OkHttpClient client = getOkHttpClient(timeout);
                    Request request = null;
                    try {
                        // Exceptions from building the request, such as OkHttp rejecting an
                        // invalid url, are swallowed here and reported as "request is null!".
                        request = getRequestBuilder();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(request == null){
                        errorCallBack(failStr,"request is null!");
                        completeCallBack(completeStr);
                    }else{
                        // enqueue runs the call on OkHttp's threads, so both callbacks below use
                        // only the captured names.
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                L.d("onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                errorCallBack(reqFailStr, e.getMessage() + ", url=" + getCallUrl(call));
                                completeCallBack(reqCompleteStr);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                L.d("onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                // code stays 0 unless a 2xx response was received.
                                int code = 0;
                                String errorMsg = null;

                                try {
                                    if (response != null && response.isSuccessful()) {
                                        ResponseBody responseBody = response.body();
                                        code = response.code();
                                        if (responseBody != null) {
                                            // string() reads the whole body and closes it.
                                            String content = responseBody.string();
                                            L.i("服务器返回的数据是：" + response + "，内容实体：" + content);
                                            String type = response.header("Content-Type");
                                            // Only JSON content types go to the success callback.
                                            // Example: a 200 with "text/html" calls the error
                                            // function with {"errorMsg":<body>,"code":200}.
                                            if(!TextUtils.isEmpty(type) && type.contains("application/json")){
                                                successCallBack(reqSuccessStr, content);
                                            }else{
                                                errorCallBack(reqFailStr, code, content);
                                            }
                                            completeCallBack(reqCompleteStr);
                                            // The return skips the generic error report below,
                                            // which would otherwise send a second error and
                                            // complete.
                                            return;
                                        } else {
                                            errorMsg = "responseBody is null!";
                                        }
                                    } else {
                                        if (response != null) {
                                            errorMsg = "response not successful: " + response.toString();
                                            // Closes the unsuccessful response to release its
                                            // connection, since its body is never read.
                                            response.close();
                                        } else {
                                            errorMsg = "response is null";
                                        }
                                    }
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                // Reached for a null body, a non-2xx or null response, or an
                                // exception; an exception leaves errorMsg null, giving "null,
                                // url=...".
                                errorCallBack(reqFailStr, code, errorMsg + ", url=" + getCallUrl(call));
                                completeCallBack(reqCompleteStr);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorCallBack(failStr, "jmRequest exception:" + e.getMessage());
                completeCallBack(completeStr);
            }
        }
    }

    /**
     * Returns "" if the call's request url cannot be read, so the error text is still built.
     */
    String getCallUrl(Call call){
        String url;
        try{
            url = call.request().url().toString();
        }catch (Exception ex){
            ex.printStackTrace();
            url = "";
        }
        return url;
    }

    /**
     * Stores the values even when content is empty, then pushes them to the page through
     * callbackObject.
     */
    public void setUserInfo(String content, boolean isSuccess) {
        this.content = content;
        this.isSuccess = isSuccess;
        callbackData(content, isSuccess);
    }

    /**
     * Picks the "success" or "error" function name from callbackObject according to the stored
     * status, then delivers the stored content.
     */
    public void callbackData(String json, boolean isSuccess) {
        // Null or empty json leaves the stored content and status as they are, which is how
        // getUserInfo replays them.
        if (!TextUtils.isEmpty(json)) {
            this.content = json;
            this.isSuccess = isSuccess;
        }
        String state = "";
        if (this.isSuccess) {
            state = "success";
        } else {
            state = "error";
        }
        if (callbackObject != null) {
            try {
                // Example: isSuccess true with {"success":"onUser"} gives "onUser". If the chosen
                // key is missing, get throws and the catch below only prints it.
                final String callbackKey = String.valueOf(callbackObject.get(state));
                // Captured now, so a later setUserInfo does not change what this post delivers.
                final String info = this.content;
                // the user's info goes only to a page of the app's own domains (the page's url is read on the main thread)
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null && SelreLorCustomWebView.isAppUrl(webView.getUrl())) {
                            // info is a String, so this calls the private (String, String)
                            // overload. The content is inserted unquoted and must be a valid JS
                            // expression.
                            callbackData(callbackKey, info);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogManager.getInstance().logInfo(TAG, "callbackData: callbackObject 为空 不能回调");
        }
    }

    /**
     * Analise os dados recebidos
     */
    private void handlerJSData(String data){
        // The fields are reset first so values from an earlier request do not carry over when the
        // page omits a key.
        this.url = null;
        this.failStr = null;
        this.successStr = null;
        this.completeStr = null;
        this.timeout = 10 * 1000;
        try {
            JSONObject obj = new JSONObject(data);
            // getJsonStr gives null for absent keys. getString turns non-string values into text,
            // so a numeric "timeout":5000 arrives as "5000".
            this.url = getJsonStr(obj, "url");
            this.failStr = getJsonStr(obj, "error");
            this.method = getJsonStr(obj, "method");
            this.successStr = getJsonStr(obj, "success");
            this.completeStr = getJsonStr(obj, "complete");
            String timeoutStr = getJsonStr(obj, "timeout");
            L.i("解析后的数据：url->" + url + ", successStr->" + successStr + ", failStr->" + failStr +
                    ", timeout->" + timeout + ", completeStr->" + completeStr);

            // "headers" and "data" must be JSON objects; any other type makes getJSONObject throw,
            // which is handled in the catch below.
            getMapData(headMap, obj, "headers");
            getMapData(requestDataMap, obj, "data");
            // Example: "3000" gives 3000 ms; "3s" fails to parse and the timeout stays at 10000.
            if(!TextUtils.isEmpty(timeoutStr)){
                try {
                    this.timeout = Integer.parseInt(timeoutStr);
                } catch (Exception e) {
                    timeout = 10 * 1000;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // failStr may already be set if parsing failed after the "error" key was read, so the
            // page can still get this error and its complete call.
            errorCallBack(failStr,"binary data json parser exception! info:"+e.getMessage());
            completeCallBack(completeStr);
            // Nulling url makes jmRequest take its "url is null!" branch, and with the names also
            // nulled those calls are dropped rather than repeated.
            this.url = null;
            this.failStr = null;
            this.successStr = null;
            this.completeStr = null;
        }
    }

    /**
     * Obtenha um cliente OkHttpClient baseado em uma url
     */
    private OkHttpClient getOkHttpClient(int timeout){
        L.i("JS 传过来的 超时时间是："+timeout);
        boolean isHttps = false;
        // Only the exact lowercase scheme "https" selects the TLS setup.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if(!TextUtils.isEmpty(scheme) && "https".equals(scheme)){
            isHttps = true;
        }
        OkHttpClient client = getBuilder(isHttps, timeout).build();
        return client;
    }

    private OkHttpClient.Builder getBuilder(boolean isHttps, int timeout) {
        // A new client is built for each request, with the cookie jar and the one timeout applied
        // to read, write and connect.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .cookieJar(new FeedCookieJar());
        if (isHttps) {
            // If TlsSocketFactory returns null, OkHttp's default socket factory stays in use.
            SSLSocketFactory sslSocketFactory = TlsSocketFactory.getSocketFactory();
            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory);
            }
            // The host comes from url before getUrlForDNS passes it through JMDnsV2, so the
            // certificate is checked against the page-given host, whatever hostname the connection
            // uses.
            final String requestHost = Uri.parse(url).getHost();
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // If the url had no host, it falls back to the hostname OkHttp supplies.
                    String expectedHost = TextUtils.isEmpty(requestHost) ? hostname : requestHost;
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(expectedHost, session);
                }
            });
        }

        return builder;
    }

    /**
     * obter dados do mapa
     */
    private void getMapData(Map<String,String> map,JSONObject obj, String keyword) throws JSONException {
        // If the key is absent, the map is left unchanged.
        if (obj.has(keyword)) {
            // Pegue o objeto JSONObject da chave.
            JSONObject jsonObject = obj.getJSONObject(keyword);
            // A partir do JSONObject, obter o iterador de todas as chaves.
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Numbers and booleans come back as text, and nested objects come back as their
                // JSON text.
                String value = jsonObject.getString(key);
                L.i("解析后的MapData 数据: (" + key + "," + value + ")");
                map.put(key, value);
            }
        }
    }

    /**
     * Example: {a=1, b=2} gives "a=1; b=2" in the map's iteration order, and an empty map gives
     * "". Keys must be Strings or the cast throws.
     */
    public static String transMapToString(Map map) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = map.entrySet().iterator();
        Map.Entry entry;
        String key;
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            key = (String) entry.getKey();
            sb.append(key).append("=").append(map.get(key));
            if (iterator.hasNext()) {
                sb.append("; ");
            }
        }
        return sb.toString();
    }

    /**
     * Procurar O pedido de Request suporte GET POST pedido
     */
    private Request getRequestBuilder() throws Exception {
        Request.Builder builder = new Request.Builder();

        Map<String, String> cookieMap = ConnectionManager.getInstance().getCookies();
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // the session cookies go only to the app's own domains (the hosts WebUtils.synCookies and SelreLorCustomWebView.synCookies accept)
        if (SelreLorCustomWebView.isAppUrl(url)) {
            headMap.put("Cookie", transMapToString(cookieMap));
        }
        // Headers.of rejects null names and values, so a url without a host or a null user agent
        // makes this method throw, and jmRequest then reports "request is null!".
        headMap.put("User-Agent", AppPreferences.getInstance(context).getUserAgent());
        headMap.put("Host",host);
        headMap.put("X-Online-Host",host);

        Request.Builder requestBuilder = builder.headers(Headers.of(headMap));

        // Only the exact "POST" builds a form post; anything else, including "post" or no method,
        // becomes a GET.
        if(!TextUtils.isEmpty(method) && method.equals("POST")){
            return buildPostRequest(requestBuilder);
        }else{
            return buildGetRequest(requestBuilder);
        }
    }

    /**
     * Construção do pedido GET
     */
    private Request buildGetRequest(Request.Builder requestBuilder){
        // Example: {a=1, b="x y"} gives "a=1&b=x%20y" after the trailing "&" is removed. Order
        // follows HashMap iteration.
        StringBuilder sb = new StringBuilder();
        for (String temp : requestDataMap.keySet()){
            sb.append(Uri.encode(temp)).append("=").append(Uri.encode(requestDataMap.get(temp))).append("&");
        }
        int len = sb.length();
        if(len > 0){
            sb.delete(len - 1,len);
        }
        String getParams = sb.toString();
        L.i("get 参数是： " + getParams);
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(getParams)){
            // Appends to an existing query string, and writes the longer url back into the shared
            // field.
            if(url.contains("?")){
                url = url + "&" + getParams;
            }else{
                url = url + "?" + getParams;
            }
        }
        Request request = requestBuilder.url(getUrlForDNS(url)).get().build();
        return request;
    }

    /**
     * Sends requestDataMap as a form-urlencoded body; an empty map gives an empty body.
     */
    private Request buildPostRequest(Request.Builder requestBuilder){
        FormBody.Builder formBody = new FormBody.Builder();
        for (String temp : requestDataMap.keySet()){
            String value = requestDataMap.get(temp);
            formBody.add(temp, value);
            L.i("POST 参数是：(" + temp + "," + value +")");
        }
        Request request = requestBuilder.url(getUrlForDNS(url)).post(formBody.build()).build();
        return request;
    }

    /**
     * The result of JMDnsV2.getWholeIPDirect becomes the request url, while the Host headers keep
     * the host of the url the page gave.
     */
    private String getUrlForDNS(String url){
        L.i("原始的 url："+url);
        url = JMDnsV2.getWholeIPDirect(url);
        L.i("通过 JMDnsV2后的 url 为："+url);
        return url;
    }



    private String getJsonStr(JSONObject obj, String keyWord){
        String str =  null;
        try {
            if(obj.has(keyWord)){
                str = obj.getString(keyWord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * The result is passed through unquoted, so only JSON content reaches here from jmRequest.
     */
    void successCallBack(String successCallBackKey, String result){
        callbackData(successCallBackKey, result);
    }

    /**
     * Example: ("onFail", "url is null!") runs onFail({"errorMsg":"url is null!"}); with a null
     * error, org.json drops the key, giving {}.
     */
    void errorCallBack(String errorCallBackKey, String error){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorMsg",error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackData(errorCallBackKey, jsonObject.toString());
    }

    /**
     * Same as the other overload, but it adds the HTTP status, e.g. {"errorMsg":"...","code":200}.
     */
    void errorCallBack(String errorCallBackKey, int code, String error){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorMsg",error);
            jsonObject.put("code",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackData(errorCallBackKey, jsonObject.toString());
    }

    /**
     * The empty json makes the page's function run with no argument, as "onDone()", and then the
     * end marker is logged after the start marker from jmRequest.
     */
    void completeCallBack(String completeCallBack){
        callbackData(completeCallBack,"");
        hybridLogStop();
    }

    /**
     * Executa o callback JS na WebView, na thread principal
     */
    private void callbackData(String callbackKey, String json) {
        // With no WebView or no function name, the callback is dropped silently.
        if (webView == null) {
            return;
        }
        if (TextUtils.isEmpty(callbackKey)) {
            return;
        }
        // Example: key "onDone" and json {"a":1} give "javascript:onDone({"a":1})".
        final String callback = "javascript:" + callbackKey + "(" + json + ")";
        L.d("当前给 JS 的回调是："+callback);
        // Posted to the main thread because WebView must be driven from the UI thread, while
        // bridge methods and OkHttp callbacks arrive on other threads.
        Handler mWebViewHandler = new Handler(Looper.getMainLooper());
        mWebViewHandler.post(new Runnable() {
            @Override
            public void run() {
                // When ServerUrls.flagCh is set, the script text is also shown in a Toast.
                if(ServerUrls.flagCh){
                    Toast.makeText(context,callback,Toast.LENGTH_SHORT).show();
                }
                // Checked again because the WebView can be cleared between posting and running.
                if (webView != null) {
                    // evaluateJavascript exists from API 19; older devices run the script by
                    // loading it as a javascript: url.
                    if (Build.VERSION.SDK_INT >= 19) {
                        webView.evaluateJavascript(callback,null);
                    } else {
                        webView.loadUrl(callback);
                    }
                }
            }
        });
    }

    /**
     * Log Hybrid
     */
    private void hybridLogStart(){
        L.w("--------------------------------------------------------------------------------");
        L.w("-----------------------hybrid call android request start------------------------");
        L.w("--------------------------------------------------------------------------------");
    }

    private void hybridLogStop(){
        L.w("--------------------------------------------------------------------------------");
        L.w("-----------------------hybrid call android request end--------------------------");
        L.w("--------------------------------------------------------------------------------");
    }
}
