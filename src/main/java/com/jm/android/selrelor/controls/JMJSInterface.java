/*
 * A singleton bridge that a WebView's JavaScript calls in two ways. getUserInfo answers with user
 * data stored earlier by setUserInfo. jmRequest runs an HTTP request on the page's behalf and
 * reports the result back. jmRequest parses its JSON argument into shared fields, then builds an
 * OkHttp client and a GET or POST request from them and enqueues it. Every outcome flows through
 * successCallBack, errorCallBack and completeCallBack into the private callbackData overload,
 * which runs a "javascript:" call on the main thread. Until setWebView supplies a WebView, each
 * result is dropped.
 */
package com.jm.android.selrelor.controls;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jm.android.jmconnection.httpdns.v2.JMDnsV2;
import com.jm.android.jmconnection.v2.cookie.FeedCookieJar;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmconnection.http.TlsSocketFactory;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.selrelor.h5.container.util.L;
import com.selrelor.web.WebUtils;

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

public class JMJSInterface {
  private static final String TAG = "JM";
  /**
   * Read and written under double-checked locking; volatile makes the fully built instance visible
   * to other threads.
   */
  private static volatile JMJSInterface instance = null;
  private Context context;

  WebView webView;
  /**
   * Parsed from getUserInfo's argument; its "success" and "error" entries name the JS functions
   * that callbackData(String, boolean) invokes.
   */
  private JSONObject callbackObject;
  private String content;
  private boolean isSuccess;

  //jmRequest
  private int timeout = 10 * 1000;
  /**
   * Overwritten by each jmRequest. buildGetRequest also appends the query string to it.
   */
  private String url;
  private String method;
  String successStr;
  String failStr;
  String completeStr;
  private Map<String, String> headMap;
  private Map<String, String> requestDataMap;
  /**
   * {@link Context} 需要是 ApplicationContext
   *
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

  private JMJSInterface() {
    isSuccess = false;
    url = null;
    method = null;
    successStr = null;
    failStr = null;
    completeStr = null;
    headMap = new HashMap<>();
    requestDataMap = new HashMap<>();
  }

  public void setContext(Context context) {
    this.context = context.getApplicationContext();
  }

  public void setWebView(WebView webView) {
    this.webView = webView;
  }


  /**
   * 方法名 不能修改，使用地方原有的 ，iOS 和 Android 已经 固定
   * 本地不用 做反混淆处理
   *
   * @param callBack JS 传过来的 callBack 字符串
   */
  @JavascriptInterface
  public void getUserInfo(String callBack) {
    Log.d(TAG, "String  getUserInfo() called with: callBack = [" + callBack + "]");
    try {
      callbackObject = new JSONObject(callBack);
      callbackData(null, true);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * 方法名 不能修改，使用地方原有的 ，iOS 和 Android 已经 固定
   * 本地不用 做反混淆处理
   *
   * 处理 JS端 的 异步请求
   *
   * 参数：{"url":"xxx","method":"GET or POST","success":"fun1","error":"fun2","complete":"fun3","timeout":"xxxx","data":{"p1":"v1","p2":"v2"...}}
   */
  @JavascriptInterface
  public void jmRequest(String data) {
    // Both maps are reused across calls, so leftovers from the previous request must go before the
    // new headers and data are parsed.
    headMap.clear();
    requestDataMap.clear();

    hybridLogStart();
    L.i("请求的数据是：" + data);
    if (TextUtils.isEmpty(data)) {
      L.i("请求的数据是：data is null! ");
    } else {
      try {
        handlerJSData(data);
        // The callback names are copied into finals so that the async OkHttp callbacks use this
        // call's names, even if a later jmRequest overwrites the fields first.
        final String reqSuccessStr = successStr;
        final String reqFailStr = failStr;
        final String reqCompleteStr = completeStr;
        // After a JSON parse failure, handlerJSData has already reported the error and nulled url
        // and failStr. The error here then has no function name and is dropped by callbackData.
        if (TextUtils.isEmpty(url)) {
          errorCallBack(failStr, "url is null!");
          completeCallBack(completeStr);
        } else {
          OkHttpClient httpClient = getOkHttpClient(timeout);
          Request request = null;
          try {
            request = getRequestBuilder();
          } catch (Exception e) {
            e.printStackTrace();
          }

          // getRequestBuilder throws, for example when Headers.of meets a null header value; the
          // exception is caught above, so that case ends here.
          if (request == null) {
            errorCallBack(failStr, "request is null!");
            completeCallBack(completeStr);
          } else {
            httpClient.newCall(request).enqueue(new Callback() {
              @Override public void onFailure(Call call, IOException e) {
                L.d("onFailure() called with: call = [" + call + "], e = [" + e + "]");
                errorCallBack(reqFailStr, e.getMessage() + ", url=" + getCallUrl(call));
                completeCallBack(reqCompleteStr);
              }

              @Override public void onResponse(Call call, Response response) throws IOException {
                L.d("onResponse() called with: call = [" + call + "], response = [" + response
                    + "]");
                // code stays 0 unless the response succeeded. A 404, for example, is reported with
                // code 0 and the response text in errorMsg.
                int code = 0;
                String msg = null;
                try {
                  if (response != null && response.isSuccessful()) {
                    ResponseBody body = response.body();
                    code = response.code();
                    if (body != null) {
                      String content = body.string();
                      L.i("服务器返回的数据是：" + response + "，内容实体：" + content);
                      String contentType = response.header("Content-Type");
                      // A substring check, so "application/json; charset=utf-8" also counts as
                      // JSON; any other content type goes to the error callback with the status
                      // code and body text.
                      if (!TextUtils.isEmpty(contentType)
                          && contentType.contains("application/json")) {
                        successCallBack(reqSuccessStr, content);
                      } else {
                        errorCallBack(reqFailStr, code, content);
                      }
                      completeCallBack(reqCompleteStr);
                      // Returns early so the shared error report below runs only when no body was
                      // delivered.
                      return;
                    } else {
                      msg = "responseBody is null!";
                    }
                  } else {
                    if (response != null) {
                      msg = "response not successful: " + response.toString();
                      response.close();
                    } else {
                      msg = "response is null";
                    }
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
                errorCallBack(reqFailStr, code, msg + ", url=" + getCallUrl(call));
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
   * Returns an empty string when the request URL can't be read, so error messages still build.
   */
  String getCallUrl(Call call) {
    String url = "";
    try {
      url = call.request().url().toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return url;
  }

  /**
   * Stores the result first; later getUserInfo calls, which pass no content, replay this stored
   * content and flag.
   */
  public void setUserInfo(String content, boolean isSuccess) {
    this.content = content;
    this.isSuccess = isSuccess;
    callbackData(content, isSuccess);
  }

  /**
   * Picks the "success" or "error" function from callbackObject by the stored flag. For example,
   * with {"success":"onOk","error":"onErr"} and a true flag, "onOk" is called with content. A
   * missing key throws JSONException, which is only logged.
   */
  public void callbackData(String s, boolean isSuccess) {
    if (!TextUtils.isEmpty(s)) {
      this.content = s;
      this.isSuccess = isSuccess;
    }
    String key = this.isSuccess ? "success" : "error";
    if (callbackObject != null) {
      try {
        String callbackInterface = callbackObject.get(key) + "";
        callbackData(callbackInterface, content);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      Log.d(TAG, "callbackData: callbackObject 为空 不能回调");
    }
  }

  //*************************************************** jmRequest  start *****************************************************//

  private void handlerJSData(String data) {
    // Resets the per-request fields so missing keys fall back to null and the 10-second default.
    // method needs no reset because getJsonStr returns null when the key is missing.
    url = null;
    failStr = null;
    successStr = null;
    completeStr = null;
    timeout = 10 * 1000;
    try {
      JSONObject jsonObject = new JSONObject(data);
      url = getJsonStr(jsonObject, "url");
      failStr = getJsonStr(jsonObject, "error");
      method = getJsonStr(jsonObject, "method");
      successStr = getJsonStr(jsonObject, "success");
      completeStr = getJsonStr(jsonObject, "complete");

      String timeoutStr = getJsonStr(jsonObject, "timeout");
      L.i("解析后的数据：url->"+url+", successStr->"+successStr+", failStr->"+failStr+", timeout->"+timeout+", completeStr->"+completeStr);
      getMapData(headMap, jsonObject, "headers");
      getMapData(requestDataMap, jsonObject, "data");
      // timeout is in milliseconds; text that isn't an integer, such as "abc", falls back to
      // 10000.
      if (!TextUtils.isEmpty(timeoutStr)) {
        try {
          timeout = Integer.parseInt(timeoutStr);
        } catch (Exception e) {
          timeout = 10 * 1000;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      errorCallBack(failStr, "binary data json parser exception! info:" + e.getMessage());
      completeCallBack(completeStr);
      // Nulling url makes jmRequest report "url is null!" and skip the network call.
      url = null;
      failStr = null;
      successStr = null;
      completeStr = null;
    }
  }

  private OkHttpClient getOkHttpClient(int timeout) {
    L.i("JS 传过来的 超时时间是：" + timeout);
    boolean isHttps = false;
    Uri parse = Uri.parse(url);
    String scheme = parse.getScheme();
    // The comparison is case-sensitive, so only a lowercase "https" scheme gets the custom socket
    // factory and hostname verifier.
    if (!TextUtils.isEmpty(scheme) && "https".equals(scheme)) {
      isHttps = true;
    }
    OkHttpClient.Builder builder = getBuilder(isHttps, timeout);

    return builder.build();
  }

  private OkHttpClient.Builder getBuilder(boolean isHttps, int timeout) {
    // Each request gets a new client, so the JS-supplied timeout applies to connect, read and
    // write alike.
    OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder()
        .readTimeout(timeout, TimeUnit.MILLISECONDS)
        .writeTimeout(timeout, TimeUnit.MILLISECONDS)
        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
        .cookieJar(new FeedCookieJar());

    if (isHttps) {
      SSLSocketFactory sslSocketFactory = TlsSocketFactory.getSocketFactory();
      if (sslSocketFactory != null) {
        clientBuilder.sslSocketFactory(sslSocketFactory);
      }
      // 请求可能经 HTTPDNS 改写为 IP，因此同时按原始域名校验证书
      final String originalHost = Uri.parse(url).getHost();
      clientBuilder.hostnameVerifier(new HostnameVerifier() {
        // Tries the host actually connected to first, then the original name. For example, a
        // certificate for the page's domain passes on the second check when the connection went to
        // an IP.
        @Override public boolean verify(String hostname, SSLSession session) {
          HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
          if (hostname != null && defaultVerifier.verify(hostname, session)) {
            return true;
          }
          return originalHost != null && defaultVerifier.verify(originalHost, session);
        }
      });
    }
    return clientBuilder;
  }

  /**
   * A present key whose value isn't a JSON object makes getJSONObject throw, which sends
   * handlerJSData down its parse-failure path.
   */
  private void getMapData(Map<String, String> map, JSONObject jsonObject, String key)
      throws JSONException {
    if (jsonObject.has(key)) {
      JSONObject jsonObject1 = jsonObject.getJSONObject(key);
      Iterator<String> iterator = jsonObject1.keys();
      while (iterator.hasNext()) {
        String keyChild = iterator.next();
        String value = jsonObject1.getString(keyChild);
        L.i("解析后的MapData 数据: (" + keyChild + "," + value + ")");
        map.put(keyChild, value);
      }
    }
  }

  /**
   * Joins entries as cookie pairs, e.g. {a=1, b=2} becomes "a=1; b=2"; order follows the map's
   * iteration.
   */
  public static String transMapToString(Map map) {
    StringBuilder sb = new StringBuilder();
    Iterator iter = map.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      String key = (String) entry.getKey();
      sb.append(key).append("=").append(map.get(key));

      if (iter.hasNext()) {
        sb.append("; ");
      }
    }
    return sb.toString();
  }


  private Request getRequestBuilder() throws Exception {
    Request.Builder builder = new Request.Builder();

    Map<String, String> cookieMap = ConnectionManager.getInstance().getCookies();
    Uri uri = Uri.parse(url);
    String host = uri.getHost();
    // the session cookies go only to the app's own domain (the same check as WebUtils.synCookies)
    if (!WebUtils.isUnSafeUrl(url)) {
      // These puts come after the JS-supplied headers, so they override any Cookie, User-Agent,
      // Host or X-Online-Host the page sent.
      headMap.put("Cookie", transMapToString(cookieMap));
    }
    headMap.put("User-Agent",SelreLorPreference.getInstance(context).getUserAgent());
    // Set from the host parsed before getUrlForDNS, so the server still sees the original name
    // when the request URL is rewritten.
    headMap.put("Host",host);
    headMap.put("X-Online-Host",host);
    builder.headers(Headers.of(headMap));

    Request request;
    // Only the exact string "POST" selects POST; "post", an empty string or null all produce a
    // GET.
    if (!TextUtils.isEmpty(method) && method.equals("POST")) {
      request = buildPostRequest(builder);
    } else {
      request = buildGetRequest(builder);
    }

    return request;
  }

  private Request buildGetRequest(Request.Builder builder){
    StringBuilder content = new StringBuilder();
    for (String key : requestDataMap.keySet()) {
      content.append(Uri.encode(key));
      content.append("=");
      content.append(Uri.encode(requestDataMap.get(key)));
      content.append("&");
    }

    int length = content.length();
    if (length > 0) {
      content.delete(length - 1, length);
    }
    String getParams = content.toString();
    L.i("get 参数是： " + getParams);
    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(getParams)) {
      if (url.contains("?")) {
        url += "&" + getParams;
      } else {
        url += "?" + getParams;
      }
    }
    Request request = builder.url(getUrlForDNS(url)).get().build();
    return request;
  }

  private Request buildPostRequest(Request.Builder builder){
    // Sends the data map as a form-encoded body; keys and values are added as given, with encoding
    // left to FormBody.
    FormBody.Builder formBuilder = new FormBody.Builder();
    for (String key : requestDataMap.keySet()) {
      String value = requestDataMap.get(key);
      formBuilder.add(key, value);
      L.i("POST 参数是：(" + key + "," + value + ")");
    }

    Request request = builder.url(getUrlForDNS(url)).post(formBuilder.build()).build();
    return request;
  }

  private String getUrlForDNS(String url){
    L.i("原始的 url："+url);
    // The URL returned here is the one the request uses; the hostname verifier and Host headers
    // account for it differing from url.
    String dnsUrl = JMDnsV2.getWholeIPDirect(url);
    L.i("通过 JMDnsV2后的 url 为："+dnsUrl);
    return dnsUrl;
  }


  /**
   * 获取json 字符串的value 值
   *
   * @return value 值
   */
  private String getJsonStr(JSONObject jsonObject, String key) {
    // Returns null when the key is absent or its value can't be read as a string.
    String value = null;
    try {
      if (jsonObject.has(key)) {
        value = jsonObject.getString(key);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return value;
  }
  void successCallBack(String successCallBack, String content) {
    callbackData(successCallBack, content);
  }

  /**
   * Wraps the message as {"errorMsg": ...} so the JS function receives an object literal.
   */
  private void errorCallBack(String errorCallBack, String errorMsg) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("errorMsg", errorMsg);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    callbackData(errorCallBack, jsonObject.toString());
  }

  private void errorCallBack(String errorCallBack, int code, String errorMsg) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("errorMsg", errorMsg);
      jsonObject.put("code", code);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    callbackData(errorCallBack, jsonObject.toString());
  }

  void completeCallBack(String completeCallBack) {
    // An empty content yields "fn()", so the complete function is called with no argument. Each
    // path that completes also logs the end marker.
    callbackData(completeCallBack, "");
    hybridLogStop();
  }

  /**
   * 在主线程中执行 JS 回调
   */
  private void callbackData(String callback, String content) {
    // Without a WebView or a function name there is nothing to call, so success, error and
    // complete calls are silently skipped.
    if (webView == null || TextUtils.isEmpty(callback)) {
      return;
    }
    // content is inserted as-is, so a JSON response body reaches the JS function as an object
    // literal, not a quoted string.
    final String callBackUrl = "javascript:" + callback + "(" + content + ")";
    L.d("当前给 JS 的回调是：" + callBackUrl);
    // OkHttp callbacks and JavascriptInterface calls run off the main thread, while WebView
    // methods must be called on it.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        if (ServerUrls.flagCh){
          com.jm.android.selrelor.social.toast.ToastUtils.showText(callBackUrl);
        }
        // Checked again inside the Runnable because setWebView can replace the field before the
        // posted task runs.
        if (webView != null) {
          // evaluateJavascript exists from API 19 (KITKAT); older versions run the script by
          // loading the javascript: URL.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(callBackUrl, null);
          } else {
            webView.loadUrl(callBackUrl);
          }
        }
      }
    });
  }
  //*************************************************** jmRequest  end *****************************************************//

  private void hybridLogStart() {
    L.w("--------------------------------------------------------------------------------");
    L.w("-----------------------hybrid call android request start------------------------");
    L.w("--------------------------------------------------------------------------------");
  }

  private void hybridLogStop() {
    L.w("--------------------------------------------------------------------------------");
    L.w("-----------------------hybrid call android request end--------------------------");
    L.w("--------------------------------------------------------------------------------");
  }
}
