/*
 * Runs one HTTP request described by a RequestParam and delivers the outcome on the main thread.
 * The constructor checks the params and builds a main-looper Handler. execute runs on whatever
 * thread calls it. It performs the request, picks the object to parse into, updates the memory and
 * SD caches on success, and posts a message coded 1 for success, 0 for a non-zero business code or
 * 2 for an error. The Handler drops the message if the context is a finishing Activity. Otherwise
 * it offers the result to the static interceptor before the listener.
 */
package com.jm.android.jumeisdk.newrequest;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.CacheKeyGenerator;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.jumeisdk.HttpResponseInfo;
import com.jm.android.jumeisdk.request.HttpRequester;
import com.jm.android.jumeisdk.request.task.RequestOrder;

import java.net.HttpURLConnection;
import java.util.Date;

public class RequestTask implements com.jm.android.jumeisdk.request.task.RequestTask {

    private static final String TAG = RequestTask.class.getCanonicalName();

    private RequestParam requestParams;

    private long startTime = 0l;

    /**
     * Shared by every task. When it is set and its handler returns true for a result, the
     * request's listener is not called.
     */
    public static RequestErrorHandler interceptor = null;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread execute
     * runs on.
     */
    final Handler handler;

    public RequestTask(RequestParam jmp) {
        requestParams = jmp;
        if (jmp == null) {
            throw new IllegalArgumentException("请求参数不能为null");
        }

        if (jmp.getListener() == null) {
            throw new IllegalArgumentException("请给监听器赋值");
        }

        // With memory caching, execute parses into the first element of this list, so the list
        // must be present.
        if (jmp.isCacheByMem() && jmp.getJsonDataList() == null) {
            throw new IllegalArgumentException("如果使用内存缓存，请指定JsonDataList");
        }
        // Creation time in milliseconds, reported through getTime2.
        startTime = new Date().getTime();

        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                Log.i("testff", getUrl() + getRequestParams().getShouldResponseIfFinish());
                // Unless the request asks to respond after finish, results for an Activity that is
                // finishing are dropped here, because it may have started finishing after the
                // message was posted.
                if (getRequestParams() != null && getRequestParams().getContext() != null
                        && getRequestParams().getContext() instanceof Activity) {
                    if (!getRequestParams().getShouldResponseIfFinish()) {
                        Activity activity = (Activity) getRequestParams().getContext();
                        if (activity == null || activity.isFinishing()) {
                            return true;
                        }
                    }
                }

                // 转发到主线程的回调
                switch (msg.what) {
                    case 1:
                        RequestResult jsonData = (RequestResult) msg.obj;
                        if (jsonData != null)
                            handleSuccess(jsonData);
                        break;
                    case 0:
                        jsonData = (RequestResult) msg.obj;
                        if (jsonData != null)
                            handleFailed(jsonData);
                        break;
                    // execute posts an empty code-2 message when there is no object to parse into.
                    // It becomes error code 0 with a parameter-error message.
                    case 2:
                    default:
                        if (msg.obj == null) {
                            JMNewError jmError = new JMNewError();
                            jmError.setJMErrorCode(0);
                            jmError.setJMErrorMessage("参数错误");
                            jmError.setjMRequestParam(getRequestParams());
                            handleError(jmError);
                        } else {
                            handleError((JMNewError) msg.obj);
                        }
                        break;
                }
                return false;
            }
        });
    }


    private void handleSuccess(RequestResult jsonData) {
        boolean isHandled = false;
        if (interceptor != null) {
            isHandled = interceptor.handleSuccess(jsonData);
        }

        if (!isHandled) {
            getRequestParams().getListener().onSuccess(jsonData);
        }
    }

    private void handleFailed(RequestResult jsonData) {
        boolean isHandled = false;
        if (interceptor != null) {
            isHandled = interceptor.handleFailed(jsonData);
        }

        if (!isHandled) {
            getRequestParams().getListener().onFailed(jsonData);
        }
    }

    /**
     * The context is attached before the interceptor sees the error, so both the interceptor and
     * the listener receive it.
     */
    private void handleError(JMNewError jmError) {
        boolean isHandled = false;
        jmError.setContext(getRequestParams().getContext());
        if (interceptor != null) {
            isHandled = interceptor.handleError(jmError);
        }

        if (!isHandled) {
            getRequestParams().getListener().onError(jmError);
        }
    }

    public RequestParam getRequestParams() {
        return requestParams;
    }

    @Override
    public void execute() {

        if (getRequestParams() != null) {

            // The delay blocks the calling thread; an interrupt is only logged and the request
            // goes ahead.
            if (getRequestParams().getDelayTime() > 0) {
                try {
                    Thread.sleep(getRequestParams().getDelayTime());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            ConnectiveContext nRet = new ConnectiveContext(HttpURLConnection.HTTP_OK, 1);
            BaseJsonData resultJsonDataHandler = null;
            nRet = HttpRequestHelper.requestWithParams(getRequestParams());
            int retCode = nRet.getRetCode();

            // A return code of 9527 ends the task without any callback.
            if (nRet.getRetCode() == 9527) {
                return;
            }

            // Applies the Handler's finishing rule before any cache or listener work, so nothing
            // is posted for a finishing Activity.
            if (getRequestParams().getContext() != null
                    && getRequestParams().getContext() instanceof Activity) {
                if (!getRequestParams().getShouldResponseIfFinish()) {
                    Activity mActivityThis = (Activity) getRequestParams().getContext();
                    if (handler == null || mActivityThis == null || mActivityThis.isFinishing()) {
                        return;
                    }
                }
            }

            // Codes other than 1 that are not in HttpRequester.errorCodes take this branch. The
            // network callback is given the context, url and code. The error carries no parsed
            // data, because resultJsonDataHandler is still null here.
            if (retCode != 1
                    && !HttpRequester.errorCodes.contains(retCode)) {
                JMNewError jmError = new JMNewError();
                if(requestParams.getNetworkErrorCallback()!=null){
                    requestParams.getNetworkErrorCallback().onAttach(requestParams.getContext());
                    requestParams.getNetworkErrorCallback().onMessage(requestParams.getUrl());
                    requestParams.getNetworkErrorCallback().onStatus(retCode);
                }

                String smessage = HttpRequester.notifyAndGetErrorMessage(retCode, requestParams.getNetworkErrorCallback(),
                        requestParams.getContext(), requestParams.getUrl());

                Message message = handler.obtainMessage(2);

                jmError.setDefaultData(resultJsonDataHandler);
                jmError.setJMErrorCode(retCode);
                jmError.setJMErrorMessage(smessage);
                jmError.setjMRequestParam(getRequestParams());
                message.obj = jmError;
                handler.sendMessage(message);
            } else {
                // With memory caching the target is the first element of the JsonDataList.
                // Otherwise, or when that list is empty, the params' default JSON data is used.
                if (getRequestParams().isCacheByMem()) {
                    if (getRequestParams().getJsonDataList() != null && getRequestParams().getJsonDataList().size() > 0) {
                        resultJsonDataHandler = getRequestParams().getJsonDataList().get(0);
                    } else {
                        resultJsonDataHandler = getRequestParams().getDefaultJsonData();
                    }
                } else {
                    resultJsonDataHandler = getRequestParams().getDefaultJsonData();
                }

                // Codes in errorCodes arrive here. If no message comes back, one is built: code
                // 30500 with status 404 gives 请求失败[30500][404], and code 20001 gives 请求失败[20001].
                if (retCode != 1) {

                    JMNewError jmError = new JMNewError();

                    Message message = handler.obtainMessage(2);

                    jmError.setJMErrorCode(nRet.getRetCode());

                    String smessage = HttpRequester.notifyAndGetErrorMessage(nRet.getRetCode(), requestParams.getNetworkErrorCallback(),
                            requestParams.getContext(), requestParams.getUrl());
                    if (TextUtils.isEmpty(smessage)) {
                        if (nRet.getRetCode() >= 30000
                                && nRet.getRetCode() < 40000) {
                            smessage = String.format("请求失败[%s][%s]", nRet.getRetCode(), nRet.getStatusCode());
                        } else {
                            smessage = String.format("请求失败[%s]", nRet.getRetCode());
                        }
                    }
                    jmError.setJMErrorMessage(smessage);
                    jmError.setjMRequestParam(getRequestParams());
                    jmError.setDefaultData(resultJsonDataHandler);
                    message.obj = jmError;

                    handler.sendMessage(message);
                } else {

                    // Request succeeded. A missing target posts an empty code-2 message, a
                    // non-zero parsed code posts a failure, and code 0 takes the success path.
                    if (resultJsonDataHandler == null) {
                        handler.sendMessage(handler.obtainMessage(2));
                    } else if (resultJsonDataHandler.getCode() != 0) {
                        RequestResult rresult = new RequestResult();
                        rresult.setRequestParams(getRequestParams());
                        // The result holds the task's own RequestParam, so this also sets the
                        // default data on the params the task keeps.
                        rresult.getRequestParams().setDefaultJsonData(resultJsonDataHandler);
                        Message message = handler.obtainMessage(0);
                        message.obj = rresult;
                        handler.sendMessage(message);
                    } else {
                        // The cache flags are copied onto the shared params, where
                        // RequestResult.usedMemCache and usedSdCache read them.
                        getRequestParams().setUsedMemCache(nRet.isUsedMemCache());
                        getRequestParams().setUsedSdCache(nRet.isUsedSdCache());
                        // An MD5 of the raw response text is stored only when the params ask for
                        // one and the parsed object has no value yet.
                        if (getRequestParams().needMd5() && !TextUtils.isEmpty(nRet.getJsonDataString()) &&
                                TextUtils.isEmpty(resultJsonDataHandler.getMd5value())) {
                            String md5value = HashUtils.md5(nRet.getJsonDataString());
                            Log.i(TAG, "md5 e object value : " + nRet.getJsonDataString());
                            Log.i(TAG, "md5 e md5 value : " + md5value);
                            Log.i(TAG, "geted md5 value : " + resultJsonDataHandler.getMd5value());
                            resultJsonDataHandler.setMd5value(md5value);
                        }

                        // The parsed object goes to the memory cache and the raw JSON string to
                        // the SD cache, both under the params' cache key.
                        if (getRequestParams().shouldCacheResponseByMem()) {
                            JsonDataCacheManager
                                    .getInstance()
                                    .put(getRequestParams().getCacheKey(), resultJsonDataHandler);
                        }

                        if (getRequestParams().shouldCacheResponseBySd()) {
                            CacheKeyGenerator.getInstance().save(new HttpResponseInfo(getRequestParams().getCacheKey(), nRet.getJsonDataString()));
                        }

                        // Diagnostic logging, only for paths containing activity/activitylist.
                        if (getRequestParams().getPath().contains("activity/activitylist")) {
                            Log.i(TAG, "md5 e result value : " + resultJsonDataHandler.getMd5value());
                            Log.i(TAG, "md5 e result value source : " + getRequestParams().needMd5() + " ;; " +
                                    TextUtils.isEmpty(nRet.getJsonDataString()) + " ;; " +
                                    resultJsonDataHandler.getMd5value());
                        }

                        RequestResult rresult = new RequestResult();
                        rresult.setRequestParams(getRequestParams());
                        rresult.getRequestParams().setDefaultJsonData(resultJsonDataHandler);
                        Message message = handler.obtainMessage(1);
                        message.obj = rresult;
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }

    @Override
    public boolean isCancelable() {

        // Whether the task can be cancelled follows the params' LIFO flag.
        return requestParams.isLIFO();
    }

    @Override
    public RequestOrder getOrder() {
        return requestParams.getReqeustOrder();
    }

    @Override
    public long getTime2() {
        return startTime;
    }

    public String getUrl() {
        return requestParams.getUrl();
    }
}
