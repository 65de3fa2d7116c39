/*
 * Builds and sends one API request through a fluent chain. The constructor fixes host and path,
 * and the setters collect parameters, context, sell source, cancel tag and a response entity with
 * its callback. get(), post() or request() then call send(). send() merges the parameters and adds
 * sell_type, sell_label and sell_params taken from the sell source or the Activity's launch
 * intent. It hands everything to an ApiBuilder together with an adapter listener, which routes
 * success, failure and error results to the optional success and fail callbacks and to the
 * multi-listener.
 */
package com.jm.android.selrelor.baselib.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiMultiListener;
import com.jm.android.selrelor.baselib.request.listener.NetFailCallback;
import com.jm.android.selrelor.baselib.request.listener.NetSuccessCallback;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络 request 的请求方式一个重构整合
 */

public class NetRequester {
    private String host;
    private String path;

    /**
     * Replaced as a whole by setParams and copied into allParams at send time, so its entries win
     * over addParam values with the same key.
     */
    private Map<String, String> params;

    /**
     * Holds every parameter actually sent. It is never cleared, so entries stay in place for later
     * sends on the same instance.
     */
    private Map<String, String> allParams;

    private String cacheKey;

    private Context context;
    private ISellSource sellSource;

    private ApiTool.MethodType method;
    private String cancelTag;

    private BaseJsonData entity;
    private ApiMultiListener multiListener;

    private NetSuccessCallback successCallback;
    private NetFailCallback failCallback;

    public NetRequester(String host, String path) {
        // A null or empty host or path fails here at construction rather than later at send time.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("host or path is null, place check and fix it");
        }
        this.host = host;
        this.path = path;

        allParams = new HashMap<>();
    }

    /**
     * 自定义进行返回数据的处理。数据返回的基类 {@link BaseJsonData} 进行处理, 所以不负责数据的具体解析。
     */
    public NetRequester setCallback(NetCallback<BaseJsonData> callback) {
        // The entity is an empty anonymous subclass, so only BaseJsonData's own parsing applies;
        // callers that need parsed fields use setEntityCallback with their own subclass.
        return setEntityCallback(new BaseJsonData() {
        }, callback);
    }

    /**
     * 如果返回的数据需要进行具体解析，自定义的数据类，只需要继承自BaseJsonData 并实现需要的解析方式即可。
     *
     * @param entity   自定义的返回数据实体类
     * @param <D>      自定义的实体类
     */
    public <D extends BaseJsonData> NetRequester setEntityCallback(D entity, NetCallback<D> callback) {
        if (successCallback == null) { // 已有成功回调时不替换 entity
            this.entity = entity;
        }
        // The callback is stored as the multi-listener, so NetCallback must be an ApiMultiListener
        // subtype; a later call replaces the earlier callback.
        multiListener = callback;
        return this;
    }

    /**
     * 指定此次请求对应的上下文。同时对具有 SellSouce 进行特殊处理
     */
    public NetRequester setContext(Context context) {
        this.context = context;
        // A context that is not an ISellSource leaves any earlier sell source in place. Whichever
        // of setContext or setSellSource runs last decides the source.
        if (context != null && context instanceof ISellSource) {
            this.sellSource = (ISellSource) context;
        }
        return this;
    }

    /**
     * 指定此次请求额SellSource信息，提供了更大的灵活性
     */
    public NetRequester setSellSource(ISellSource sellSource) {
        this.sellSource = sellSource;
        return this;
    }

    public NetRequester setParams(Map<String, String> params) {
        // A null or empty map is ignored and the previous set is kept. A non-empty map replaces
        // the previous set entirely and is copied, so later changes to the caller's map are not
        // seen.
        if (params != null && !params.isEmpty()) {
            if (this.params == null) {
                this.params = new HashMap<>();
            } else {
                this.params.clear();
            }
            this.params.putAll(params);
        }
        return this;
    }

    public NetRequester addParam(String key, String value) {
        // A pair whose key or value is null or empty is dropped without notice.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            allParams.put(key, value);
        }
        return this;
    }

    public NetRequester setCancelTag(String tag) {
        this.cancelTag = tag;
        return this;
    }

    public void get() {
        method = ApiTool.MethodType.GET;
        send();
    }

    /** Sends with the method already chosen; none chosen means GET. */
    public void request() {
        send();
    }

    /** The same as {@link #setEntityCallback}, under the names some callers use. */
    public <D extends BaseJsonData> NetRequester setParser(D entity, NetCallback<D> callback) {
        return setEntityCallback(entity, callback);
    }

    public <D extends BaseJsonData> NetRequester setCallback(D entity, NetCallback<D> callback) {
        return setEntityCallback(entity, callback);
    }

    public <D extends BaseJsonData> NetRequester withEntity(D entity, NetCallback<D> callback) {
        return setEntityCallback(entity, callback);
    }

    /** The same as {@link #setContext(Context)}. */
    public NetRequester withContext(Context context) {
        return setContext(context);
    }

    /** The same as {@link #setParams(Map)}. */
    public NetRequester withParams(Map<String, String> params) {
        return setParams(params);
    }

    public void post() {
        method = ApiTool.MethodType.POST;
        send();
    }

    private void send() {
        // The merge order sets precedence: addParam values first, then setParams values, then sell
        // values, each later put overwriting the same key. Example: addParam("sell_type", "a")
        // with a sell source returning "b" sends "b".
        if (params != null) {
            allParams.putAll(params);
        }
        fillSellParams();

        // Without a tag the path is used, and the field keeps it for later sends.
        if (TextUtils.isEmpty(cancelTag)) {
            cancelTag = path;
        }

        ApiBuilder builder = new ApiBuilder(host, path)
                .setMethodType(method)
                .setParams(allParams)
                .setTag(cancelTag)
                .setBody(cacheKey)
                .setNetResponse(entity)
                .setMultiListener(new ApiMultiListener() {
                    @Override
                    public void onSuccess(BaseJsonData response) {
                        // While a success callback is set, it alone receives successes. A null
                        // response is dropped, and any exception the callback throws is printed
                        // and swallowed.
                        if (successCallback != null) {
                            if (response != null) {
                                try {
                                    successCallback.onNetSuccess(response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (multiListener != null) {
                            if (response != null) {
                                multiListener.onSuccess(response);
                            } else {
                                // With no success callback, a null success response reaches the
                                // multi-listener as a parse-error NetError instead of a success.
                                NetErrorEnum errorEnum = NetErrorEnum.PARSEJSONERROREXCEPTION;
                                multiListener.onError(new NetError(errorEnum.code, errorEnum.name));
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData response) {
                        // Failures and errors reach both the fail callback and the multi-listener,
                        // with the fail callback first.
                        if (failCallback != null) {
                            failCallback.handleNetFailure(response);
                        }
                        if (multiListener != null) {
                            multiListener.onFail(response);
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (failCallback != null) {
                            failCallback.handleNetError(error);
                        }
                        if(multiListener != null){
                            multiListener.onError(error);
                        }
                    }
                });
        // build() then execute() starts the request; results come back through the adapter
        // listener above.
        builder.build().execute();
    }

    private void fillSellParams() {
        String sellType = "";
        String sellLabel = "";
        String sellParams = "";
        // A sell source set directly or taken from the context takes priority over the Activity
        // intent. A non-Activity context with no sell source adds no sell parameters.
        if (sellSource != null) {
            sellType = sellSource.getSellType();
            sellLabel = sellSource.getSellLabel();
            sellParams = sellSource.getSellParams();
        } else if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = activity.getIntent();
            if (intent != null) { // 获取sellsource的信息.
                sellType = ApiTool.getSellType(intent);
                sellLabel = ApiTool.getSellLabel(intent);
                sellParams = ApiTool.getSellParams(intent);
            }
        }
        // Each value is added only when non-empty, so a null from the sell source or from the
        // intent lookups leaves that key out.
        if (!TextUtils.isEmpty(sellType)) {
            allParams.put("sell_type", sellType);
        }
        if (!TextUtils.isEmpty(sellLabel)) {
            allParams.put("sell_label", sellLabel);
        }
        if (!TextUtils.isEmpty(sellParams)) {
            allParams.put("sell_params", sellParams);
        }
    }
}
