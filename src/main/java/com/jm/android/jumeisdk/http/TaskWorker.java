/*
 * Runs one request through execute and reports its outcome on the main thread. execute waits out
 * any delay, gets an ApiResult from HttpRequestUtils by the request's cache mode, picks the data
 * object, and on success stores cache flags, an MD5 value and cache copies. It then posts a
 * message with what 1 (success), 0 (failed) or 2 (error) to a main-looper Handler, whose
 * TaskHandlerCallback calls handleSuccess, handleFailed or handleError. Each handler lets the
 * static interceptor consume the event before the request's listener sees it. The same
 * RequestParams object travels through every step and is changed along the way.
 */
package com.jm.android.jumeisdk.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.Md5Util;
import com.jm.android.jumeisdk.CacheKeyGenerator;
import com.jm.android.jumeisdk.HttpResponseInfo;
import com.jm.android.jumeisdk.network.HttpRequestHelper;
import com.jm.android.jumeisdk.g.dispatch.Dispatchable;

import java.net.HttpURLConnection;
import java.util.Date;

public class TaskWorker implements Dispatchable {

    private static final String TAG = TaskWorker.class.getCanonicalName();

    /**
     * Shared by every worker; when set, it sees each success, failure and error first, and
     * returning true stops the listener call.
     */
    public static ResponseInterceptor interceptor;

    private long startTime = 0;
    private RequestParams requestParams;
    final Handler handler;

    /**
     * Rejects null params, a missing listener, or memory caching without a JsonDataList with
     * IllegalArgumentException, so later steps can call these without checks. The Handler is bound
     * to the main looper, so callbacks run on the main thread whichever thread calls execute.
     */
    public TaskWorker(RequestParams requestParams) {
        this.requestParams = requestParams;
        if (requestParams == null) {
            throw new IllegalArgumentException("请求参数不能为null");
        }
        //监听器判空
        if (requestParams.getListener() == null) {
            throw new IllegalArgumentException("请给监听器赋值");
        }
        //如果使用内存缓存
        if (requestParams.isCacheByMem()) {
            if (requestParams.getJsonDataList() == null) {
                throw new IllegalArgumentException("如果使用内存缓存，请指定JsonDataList");
            }
        }
        this.startTime = new Date().getTime();
        handler = new Handler(Looper.getMainLooper(), new TaskHandlerCallback(this));
    }

    /**
     * The listener is non-null here because the constructor checked it.
     */
    void handleSuccess(ApiResponse response) {
        boolean override = false; // 是否拦截事件，false表示不拦截，否则事件拦截生效
        if (interceptor != null) {
            override = interceptor.interceptSuccess(response);
        }
        if (!override) {
            getRequestParams().getListener().onSuccess(response);
        }
    }

    final void handleFailed(ApiResponse response) {
        boolean override = false; // 是否拦截事件，false表示不拦截，否则事件拦截生效
        if (interceptor != null) {
            override = interceptor.interceptFailed(response);
        }
        if (!override) {
            getRequestParams().getListener().onFailed(response);
        }
    }

    void handleError(RequestError error) {
        // The Context is attached before the interceptor runs, so the interceptor can read it.
        error.setContext(getRequestParams().getContext());
        boolean override = false; // 是否拦截事件，false表示不拦截，否则事件拦截生效
        if (interceptor != null) {
            override = interceptor.interceptError(error);
        }
        if (!override) {
            getRequestParams().getListener().onError(error);
        }
    }


    public RequestParams getRequestParams() {
        return requestParams;
    }

    @Override
    public void execute() {
        if (getRequestParams() != null) {

            // An interrupt ends the wait early and the request still goes ahead.
            if (getRequestParams().getDelayTime() > 0) {
                try {
                    Thread.sleep(getRequestParams().getDelayTime());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            ApiResult connectiveContext = new ApiResult(HttpURLConnection.HTTP_OK, 1);
            connectiveContext = HttpRequestUtils.requestByCacheMode(requestParams);
            //特殊返回码9527时不回调
            if (connectiveContext.getRetCode() == 9527) {
                // Returns before any message is posted, so neither the interceptor nor the
                // listener hears about this request.
                return;
            }
            // Checked after the request completes, so a finishing Activity gets no message at all;
            // TaskHandlerCallback repeats the check when the message is handled.
            if (getRequestParams().getContext() != null &&
                    getRequestParams().getContext() instanceof Activity && !getRequestParams().getShouldResponseIfFinish()) {
                Activity activity = (Activity) getRequestParams().getContext();
                if (handler == null || activity == null || activity.isFinishing()) {
                    return;//上下文为空或者activity已退出
                }
            }

            // Return code 1 and any code in the retry list both choose a data object; all other
            // codes go to the network-error branch below.
            if (connectiveContext.getRetCode() == 1 || HttpRequestHelper.retryStatusCodes.contains(connectiveContext.getRetCode())) {
                ApiResponse2 data = null;
                if (getRequestParams().isCacheByMem()) {//内存缓存
                    if (getRequestParams().getJsonDataList() != null && getRequestParams().getJsonDataList().size() > 0) {
                        data = getRequestParams().getJsonDataList().get(0);//如果有内存缓存返回集合的第0个对象，否则返回默认对象
                    } else {
                        data = getRequestParams().getDefaultJsonData();
                    }
                } else {
                    data = getRequestParams().getDefaultJsonData();//设置不缓存的对象
                }
                // A code from the retry list posts an error that still carries the chosen data as
                // fallback.
                if (connectiveContext.getRetCode() != 1) {
                    Message msg = handler.obtainMessage(2); // 2: 错误
                    RequestError re = new RequestError();
                    re.setErrorCode(connectiveContext.getRetCode());
                    String errMsg = HttpRequestHelper.reportError(connectiveContext.getRetCode(), getRequestParams().getNetworkErrorCallback(), getRequestParams().getContext(), getRequestParams().getUrl());
                    // When reportError gives no text, codes from 30000 through 39999 also show the
                    // HTTP status: return 30001 with status 500 reads 请求失败[30001][500]; other
                    // codes show only the return code.
                    if (TextUtils.isEmpty(errMsg)) {
                        if (connectiveContext.getRetCode() >= 30000 && connectiveContext.getRetCode() < 40000) {
                            errMsg = String.format("请求失败[%s][%s]", connectiveContext.getRetCode(), connectiveContext.getStatusCode());
                        } else {
                            errMsg = String.format("请求失败[%s]", connectiveContext.getRetCode());
                        }

                    }
                    re.setErrorMessage(errMsg);
                    re.setRequestParams(getRequestParams());
                    re.setDefaultJsonData(data);
                    msg.obj = re;
                    handler.sendMessage(msg);
                    return;
                }

                if (data != null) {
                    // A code of 0 in the data counts as success; any other code posts the failure
                    // message with the same data.
                    if (data.getCode() == 0) {
                        getRequestParams().setUsedMemCache(connectiveContext.isUsedMemCache());
                        getRequestParams().setUsedSdCache(connectiveContext.isUsedSdCache());
                        // The MD5 of the raw body is filled in only when requested, a body exists
                        // and the data has no value yet, so an existing value is kept.
                        if (getRequestParams().needMd5() && !TextUtils.isEmpty(connectiveContext.getResponseBody()) && TextUtils.isEmpty(data.getMd5value())) {
                            String md5Value = Md5Util.md5(connectiveContext.getResponseBody());
                            Log.i(TAG, "md5 e object value : " + connectiveContext.getResponseBody());
                            Log.i(TAG, "md5 e md5 value : " + md5Value);
                            Log.i(TAG, "geted md5 value : " + data.getMd5value());
                            data.setMd5value(md5Value);
                        }

                        // The memory cache stores the parsed object and the sd-card cache stores
                        // the raw body, both under getCacheKey, which is empty without a Context.
                        if (getRequestParams().shouldCacheResponseByMem()) {
                            MemCache.getInstance().put(getRequestParams().getCacheKey(), data);
                        }
                        if (getRequestParams().shouldCacheResponseBySd()) {
                            CacheKeyGenerator.getInstance().saveResponse(new HttpResponseInfo(getRequestParams().getCacheKey(), connectiveContext.getResponseBody()));
                        }
                        if (getRequestParams().getPath().contains("activity/activitylist")) {
                            Log.i(TAG, "md5 e result value : " + data.getMd5value());
                            Log.i(TAG, "md5 e result value source : " + getRequestParams().needMd5() + " ;; " + TextUtils.isEmpty(connectiveContext.getResponseBody()) + " ;; " + data.getMd5value());
                        }
                        ApiResponse2 finalData = data;
                        ApiResponse aResponse = new ApiResponse();
                        aResponse.setRequestParams(getRequestParams());
                        // Writes the data into the shared params, so the listener reads it through
                        // getRequestParams().getDefaultJsonData().
                        aResponse.getRequestParams().setDefaultJsonData(finalData);

                        Message msg = handler.obtainMessage(1); // 1: 成功
                        msg.obj = aResponse;
                        handler.sendMessage(msg);
                    } else {
                        ApiResponse2 finalData = data;
                        ApiResponse aResponse = new ApiResponse();
                        aResponse.setRequestParams(getRequestParams());
                        aResponse.getRequestParams().setDefaultJsonData(finalData);

                        Message msg = handler.obtainMessage(0); // 0: 失败
                        msg.obj = aResponse;
                        handler.sendMessage(msg);
                    }
                } else {
                    // No data object at all: the message carries no obj, and TaskHandlerCallback
                    // builds a code-0 error for it.
                    Message msg = handler.obtainMessage(2);
                    handler.sendMessage(msg);
                }
            } else {
                // For all other return codes the network-error listener, if any, gets the Context,
                // URL and code, and the error is posted without fallback data.
                RequestError error = new RequestError();
                if (getRequestParams().getNetworkErrorCallback() != null) {
                    getRequestParams().getNetworkErrorCallback().onAttach(getRequestParams().getContext());
                    getRequestParams().getNetworkErrorCallback().onMessage(getRequestParams().getUrl());
                    getRequestParams().getNetworkErrorCallback().onStatus(connectiveContext.getRetCode());
                }

                String errMsg = HttpRequestHelper.reportError(connectiveContext.getRetCode(), getRequestParams().getNetworkErrorCallback(), getRequestParams().getContext(), getRequestParams().getUrl());
                Message msg = handler.obtainMessage(2);
                error.setDefaultJsonData(null);
                error.setErrorCode(connectiveContext.getRetCode());
                error.setErrorMessage(errMsg);
                error.setRequestParams(getRequestParams());
                msg.obj = error;
                handler.sendMessage(msg);
            }
        }
    }

    public String getUrl() {
        return requestParams.getUrl();
    }

}
