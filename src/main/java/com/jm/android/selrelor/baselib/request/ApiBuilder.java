/*
 * Collects the settings of one platform API call in mutable fields and then passes itself to an
 * ApiRequest through build(). The settings are host and path, method, params, body, tag, response
 * bean, listeners, retry policy, delay and flags. Setters return the builder so calls can chain.
 * Several setters are aliases that write the same field, so the last one called wins. Nothing is
 * checked when a value is set. The constructor sets context, host and path; other fields keep
 * their declared defaults until set.
 */
package com.jm.android.selrelor.baselib.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.selrelor.baselib.request.config.ApiHeadTool;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.request.listener.ApiMultiListener;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jumeisdk.JMConstants;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.Map;

/**
 * 调用平台API的工作类
 * 1. 制定URL的host和path
 * 2. 设定REQUEST的HTTP Method
 * 3. 设定REQUEST中的请求参数<key,value>
 * 4. 设定REQUEST的Body
 * 5. 是否使用缓存 （默认为不用缓存 false）
 * 6. 请求时候的TAG
 * 7. 请求的响应Listener
 * 8. 请求的返回响应体NetResponse
 * 9. 设定这个请求的来源信息
 */

public class ApiBuilder {

    private Context context;
    private String host;
    private String path;
    private ApiTool.MethodType methodType;
    private Map<String, String> params;
    private Map<String, String> headers;
    private String body;
    private JMJsonRequest.JMCharset charset;
    /**
     * Until their setters run, useCache is false, defaultErrorToast is true, delayRequest is 0 and
     * signature is false.
     */
    private boolean useCache = false;
    private String tag;
    private ApiListener listener;
    private BaseJsonData netResponse;
    private ApiHeadTool.IHeadHandle headHandle;
    /**
     * This is kept apart from listener, so one builder can carry both kinds of listener at once.
     */
    private ApiRequest.ApiWithParamListener paramListener;
    private boolean defaultErrorToast = true;
    private ISellSource sellSource;
    private long delayRequest = 0;
    private boolean defaultDelay = false;
    private boolean signature;
    private ApiMultiListener multiListener;
    /**
     * This stays null unless setRetryable(false) was the last retry call.
     */
    private RetryPolicy retryPolicy;

    /**
     * The builder itself is passed, not a copy of its fields, so each call makes a new ApiRequest
     * over the same builder.
     */
    public ApiRequest build() {
        ApiRequest request = new ApiRequest(this);
        return request;
    }

    /**
     * false: the request is sent once, with no retry after a timeout (volley's default timeout);
     * true: the default retry policy.
     */
    public ApiBuilder setRetryable(boolean retryable) {
        // Passing true sets the policy back to null, so to getRetryPolicy a retryable builder
        // looks the same as one where setRetryable was never called. Each later call replaces the
        // earlier choice.
        this.retryPolicy = retryable ? null
                : new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public ISellSource getSellSource() {
        return sellSource;
    }

    /**
     * Unlike the other setters, this one returns void, so it cannot be chained.
     */
    public void setSellSource(ISellSource sellSource) {
        this.sellSource = sellSource;
    }



    public ApiBuilder(String host, String path) {
        // The context is taken from AppContextHolder rather than from the caller.
        context = AppContextHolder.getApplicationContext();

        this.host = host;
        this.path = path;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public ApiTool.MethodType getMethodType() {
        return methodType;
    }

    /**
     * setMethod and setMethodType both write methodType, which stays null until one of them is
     * called.
     */
    public ApiBuilder setMethod(ApiTool.MethodType method) {
        return setMethodType(method);
    }

    public ApiBuilder setCache(boolean useCache) {
        return setUseCache(useCache);
    }

    /** The key that {@link ApiRequest#cancelByTag} cancels the request by: the request tag. */
    public ApiBuilder setCacheKey(String key) {
        // setCacheKey, setCancelTag and setTag all write the single tag field, so a later call to
        // any of them replaces the earlier key.
        return setTag(key);
    }

    /** The bean the response is parsed into, as {@link #setNetResponse}. */
    public ApiBuilder setParser(BaseJsonData parser) {
        return setNetResponse(parser);
    }

    public ApiBuilder setMethodType(ApiTool.MethodType method) {
        this.methodType = method;
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * 请求参数，使用Map存放
     */
    public ApiBuilder setParams(Map<String, String> param) {
        // The map reference is stored as given, so later changes the caller makes to that same map
        // show through getParams.
        this.params = param;
        return this;
    }

    public String getBody() {
        return body;
    }

    public ApiBuilder setBody(String param) {
        this.body = param;
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public JMJsonRequest.JMCharset getCharset() {
        return charset;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public ApiBuilder setUseCache(boolean isUseCache) {
        this.useCache = isUseCache;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public ApiBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ApiListener getListener() {
        return listener;
    }

    public ApiBuilder setListener(ApiListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseJsonData getNetResponse() {
        return netResponse;
    }

    public ApiBuilder setNetResponse(BaseJsonData netResponse) {
        this.netResponse = netResponse;
        return this;
    }

    /**
     * The same as {@link #setNetResponse(BaseJsonData)}, under the older name: the handler that
     * the response (or its error code and message) is parsed into.
     */
    public ApiBuilder setErrorInfo(ApiResponse2 errorInfo) {
        // The cast throws ClassCastException at runtime when errorInfo is an ApiResponse2 that is
        // not also a BaseJsonData.
        return setNetResponse((BaseJsonData) errorInfo);
    }

    /**
     * The listener that is handed the parsed bean: the param listener.
     */
    public ApiBuilder setListener(ApiRequest.ApiWithParamListener paramListener) {
        // This overload writes paramListener, not listener, so calling both overloads keeps both
        // values.
        return setParamListener(paramListener);
    }

    /**
     * The tag that {@link ApiRequest} cancels the request by: the request tag.
     */
    public ApiBuilder setCancelTag(String cancelTag) {
        return setTag(cancelTag);
    }

    /**
     * The response bean under ApiTool's name for it.
     */
    public ApiBuilder setApiData(com.jm.android.jumeisdk.data.ApiData apiData) {
        // ApiData is passed straight to setNetResponse, so it is a BaseJsonData. It shares the
        // netResponse field with setParser and setErrorInfo, and the last bean set wins.
        return setNetResponse(apiData);
    }

    /**
     * Kept for ApiTool's helpers; no request code reads the loading or login flag.
     */
    public ApiBuilder setShowLoading(boolean showLoading) {
        return this;
    }

    public ApiBuilder setNeedLogin(boolean needLogin) {
        // As with setShowLoading, the argument is dropped and the builder comes back unchanged.
        return this;
    }

    public ApiHeadTool.IHeadHandle getHeadHandle() {
        return headHandle;
    }

    public ApiBuilder setHeadHandle(ApiHeadTool.IHeadHandle headHandle) {
        this.headHandle = headHandle;
        return this;
    }

    public ApiRequest.ApiWithParamListener getParamListener() {
        return paramListener;
    }

    public ApiBuilder setParamListener(ApiRequest.ApiWithParamListener withParamListener) {
        this.paramListener = withParamListener;
        return this;
    }

    public boolean isDefaultErrorToast() {
        return defaultErrorToast;
    }

    public ApiBuilder setDefaultErrorToast(boolean useDefaultErrorToast) {
        this.defaultErrorToast = useDefaultErrorToast;
        return this;
    }

    public long getDelayRequest() {
        return delayRequest;
    }

    public ApiBuilder setDelayRequest(long delayRequest) {
        // There is no range check, so a zero or negative value is stored as it is.
        this.delayRequest = delayRequest;
        return this;
    }

    public ApiBuilder randomizeDelay(boolean useDefaultDelay) {
        // The random delay is drawn only when useDefaultDelay is true; the flag is also stored.
        this.defaultDelay = useDefaultDelay;
        // With false the earlier delay is kept, so randomizeDelay(false) never clears a value set
        // through setDelayRequest.
        if (!useDefaultDelay) {
            return this;
        }

        // 在 0~{JMConstants.ZeroLong}之间随机产生一个延时时间，
        long delaytime = (long)(Math.random() * JMConstants.ZeroLong);
        // This overwrites any delay set before it, and a later setDelayRequest call overwrites
        // this random one.
        setDelayRequest(delaytime);
        return this;
    }

    public Context getContext() {
        return context;
    }

    public boolean isSignature() {
        return signature;
    }

    public ApiBuilder setSignature(boolean isSignature) {
        this.signature = isSignature;
        return this;
    }


    public ApiBuilder setMultiListener(ApiMultiListener multiListener) {
        // This is stored beside listener and paramListener, and setting it leaves both of them in
        // place.
        this.multiListener = multiListener;
        return this;
    }

    public ApiMultiListener getMultiListener() {
        return multiListener;
    }

}
