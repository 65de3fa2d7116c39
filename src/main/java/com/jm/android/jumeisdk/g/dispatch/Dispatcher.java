/*
 * Runs one configured request and routes its outcome back to the listener through a Handler.
 * execute calls HttpRequestHelper.dispatchByFlags, then picks an error, success or image-task
 * message from the returned code and the config's JSON or image data. DispatchHandler turns that
 * message into deliverResponse, deliverError or deliverRequest on the Handler's thread. The static
 * interceptor is shared by every Dispatcher and may suppress the success and failure callbacks.
 */
package com.jm.android.jumeisdk.g.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jumeisdk.ImageUtils;
import com.jm.android.jumeisdk.network.HttpRequestHelper;
import com.jm.android.jumeisdk.http.JsonData;
import com.jm.android.jumeisdk.network.RequestConfig;
import com.jm.android.jumeisdk.network.ResultData;
import com.jm.android.jumeisdk.g.listener.ResultInterceptor;
import com.jm.android.jumeisdk.g.model.ImageTask;

import java.util.Date;

/**
 * 分配请求
 * <p>
 * 会进行如下分配,通过Handler发送消息
 * <p>
 * 解析后的正常返回
 * 
 */
public class Dispatcher implements Dispatchable {
    // 结果拦截器，为null时直接回调Listener
    public static ResultInterceptor interceptor = null;

    /**
     * Set once in the constructor; every callback reads context, listener and priority from it.
     */
    private RequestConfig config;
    private long startTime = 0;

    public RequestConfig getConfig() {

        return config;
    }

    /**
     * Rejects a null config, a missing listener, or JSON mode without a JsonDataList, each with
     * IllegalArgumentException.
     */
    public Dispatcher(final RequestConfig pConfig) {
        this.config = pConfig;
        if (pConfig == null) {
            throw new IllegalArgumentException("请求参数不能为null");
        }
        if (pConfig.getListener() == null) {
            throw new IllegalArgumentException("请给监听器赋值");
        }

        if (pConfig.isJsonData() && pConfig.getJsonDataList() == null) {
            throw new IllegalArgumentException("如果使用内存缓存，请指定JsonDataList");
        }

        startTime = new Date().getTime();
        // A Handler built without a Looper binds to the constructing thread's Looper, so the
        // Dispatcher must be created on the thread that should receive callbacks; Android throws
        // if that thread has no Looper.
        handler = new Handler(new DispatchHandler(this));
    }

    final Handler handler;

    /**
     * 开启图片下载任务
     * 
     * @param asyncTask
     */
    void deliverRequest(final ImageTask asyncTask) {
        // The interceptor only observes image tasks; the listener's onImageTask is called whether
        // or not one is set.
        if (interceptor != null) {
            interceptor.offerImageTask(asyncTask);
        }
        getConfig().getListener().onImageTask(asyncTask);
    }

    /**
     * 回调显示
     * 
     * @param result
     *            回调结果
     */
    void deliverResponse(ResultData result) {
        // The config's context is copied into each result before the interceptor or listener sees
        // it.
        result.setContext(getConfig().getContext());
        // A priority of 0 leaves the result's own priority untouched.
        if(getConfig().getPriority()!=0){
            result.setPriority(getConfig().getPriority());
        }
        // The listener is called when no interceptor is set or interceptSuccess returns false.
        if (interceptor != null ? !interceptor.interceptSuccess(result) : true) {
            getConfig().getListener().onSuccess(result);
        }
    }

    /**
     * 回调显示错误error
     */
    final void deliverError(ResultData result) {
        result.setContext(getConfig().getContext());
        if(getConfig().getPriority()!=0){
            result.setPriority(getConfig().getPriority());
        }
        // The listener gets onFailure unless an interceptor is set and interceptFailure returns
        // true.
        if (interceptor != null ? !interceptor.interceptFailure(result) : true) {
            getConfig().getListener().onFailure(result);
        }
    }

    @Override
    public void execute() {
        if (getConfig() == null) {
            return;
        }
        final int code = HttpRequestHelper.dispatchByFlags(getConfig());
        // Only an Activity context is checked; any other or null context keeps the callback.
        Activity activity = getConfig().getContext() instanceof Activity ? (Activity) getConfig().getContext() : null;
        // The request has already run here; only the callback is dropped when the Activity is
        // finishing.
        if (handler == null || (activity != null && activity.isFinishing())) {
            return;
        }

        // Any code other than 1 and outside retryStatusCodes becomes an error. The config's
        // ErrorInfo, if present, is stamped with context, URL and code before reportError supplies
        // the message. Code 1 and retry codes go on to inspect the response data.
        if (code != 1 && !HttpRequestHelper.retryStatusCodes.contains(code)) {
            // 根据错误代码进行显示
            ResultData result = new ResultData();
            if (config.getErrorInfo() != null) {
                config.getErrorInfo().setContext(config.getContext());
                config.getErrorInfo().setUrl(config.getUrl());
                config.getErrorInfo().setCode(code);
            }
            // report
            final String message = HttpRequestHelper.reportError(code, config.getErrorInfo(), config.getContext(), config.getUrl());
            Message msg = handler.obtainMessage(DispatchHandler.DIDSPATCH_ERROR);
            result.setImageRef(null);
            result.setCode(code);
            result.setMessage(message);
            result.setConfig(getConfig());
            msg.obj = result;
            handler.sendMessage(msg);
        } else {
            final JsonData imageRef;
            // In JSON mode the first entry of a non-empty JsonDataList is the data. An empty or
            // null list falls back to the config's image reference and ends this call early.
            if (getConfig().isJsonData()) {
                if (getConfig().getJsonDataList() != null
                        && getConfig().getJsonDataList().size() > 0) {
                    imageRef = (JsonData) getConfig().getJsonDataList()
                            .get(0);
                } else {//返回来的数据没json或者是数组中没有
                    imageRef = getConfig().getImageRef();
                    if (imageRef != null) {
                        String errorMsg = ImageUtils.getPath(imageRef);
                        // With a retry code, the data's path becomes the message and its code
                        // (default -1) becomes the errorCode of an error result.
                        if (HttpRequestHelper.retryStatusCodes.contains(code)) {
                            int sCode = ImageUtils.getCode(imageRef, -1);//获取的是errorcode
                            ResultData result = new ResultData();
                            Message msg = handler.obtainMessage(DispatchHandler.DIDSPATCH_ERROR);
                            result.setCode(code);
                            result.setMessage(errorMsg);
                            result.setErrorCode(sCode);
                            result.setConfig(getConfig());
                            result.setImageRef(imageRef);
                            msg.obj = result;
                            handler.sendMessage(msg);
                            return;
                        }
                    } 
                    // Reached with no image reference or with a non-retry code. SUCCESS carries no
                    // obj, so DispatchHandler substitutes a placeholder result.
                    handler.sendMessage(handler.obtainMessage(DispatchHandler.DIDSPATCH_SUCCESS));
                    return;
                }
            } else {//不是json的
                imageRef = getConfig().getImageRef();
            }
            
            // Non-JSON mode with no image reference still gets a success callback.
            if (imageRef == null) {// 没有数据时回调空结果
                handler.sendMessage(handler.obtainMessage(DispatchHandler.DIDSPATCH_SUCCESS));
            } else {
                String errorMsg = ImageUtils.getPath(imageRef);
                // Same retry-code handling as the JSON fallback above, applied to data found in
                // the list or in non-JSON mode.
                if (HttpRequestHelper.retryStatusCodes.contains(code)) {
                    int sCode = ImageUtils.getCode(imageRef, -1);
                    ResultData result = new ResultData();
                    Message msg = handler.obtainMessage(DispatchHandler.DIDSPATCH_ERROR);
                    result.setCode(code);
                    result.setMessage(errorMsg);
                    result.setErrorCode(sCode);
                    result.setConfig(getConfig());
                    result.setImageRef(imageRef);
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    // getMode defaults to -1, so data without a mode is treated like mode 1 and
                    // sent as an image task. Example: mode 1 or -1 gives DIDSPATCH_IMAGE; mode 3
                    // gives a success result with code 3 and errorCode 3.
                    int mode = ImageUtils.getMode(imageRef, -1);
                    if (mode > 0) {
                        if (mode == 1) {
                            ImageTask asyncTask = new ImageTask();
                            asyncTask.config = getConfig();
                            asyncTask.image = imageRef;
                            asyncTask.path = errorMsg;
                            Message msg = handler.obtainMessage(DispatchHandler.DIDSPATCH_IMAGE);
                            msg.obj = asyncTask;
                            handler.sendMessage(msg);
                        } else {
                            ResultData result = new ResultData();
                            Message msg = handler.obtainMessage(DispatchHandler.DIDSPATCH_SUCCESS);
                            result.setCode(mode);
                            result.setMessage(errorMsg);
                            result.setErrorCode(mode);
                            result.setConfig(getConfig());
                            result.setImageRef(imageRef);
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    } else {
                        ImageTask asyncTask = new ImageTask();
                        asyncTask.config = getConfig();
                        asyncTask.image = imageRef;
                        asyncTask.path = errorMsg;
                        Message msg = handler.obtainMessage(DispatchHandler.DIDSPATCH_IMAGE);
                        msg.obj = asyncTask;
                        handler.sendMessage(msg);
                    }
                }
            }
        }

    }

}
