/*
 * Builds and starts one GET or POST request from a host, a path, optional parameters, an optional
 * sell source and a listener, set through chained setters. Each doGet or doPost copies the current
 * settings into a new ApiBuilder request, so the same requester can be reused. The listener and
 * error entity come from one of the netCallBack overloads.
 */
package com.selrelor.girls.net;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.jumeisdk.http.ApiResponse2;

import java.util.HashMap;
import java.util.Map;

public class NetRequester {
    private ApiRequest.ApiWithParamListener listener;
    private Map<String, String> params;
    private String cancelTag;
    private String host;
    private String path;
    private ApiResponse2 entity;
    private ISellSource sellSource;

    public NetRequester(String host, String path) {
        this.host = host;
        this.path = path;
    }

    public NetRequester netCallBack(NetCallback<ApiResponse2> callback) {
        // An empty anonymous ApiResponse2 serves as the error entity when the caller needs no
        // typed response.
        entity = new ApiResponse2() {
        };
        listener = callback;
        return this;
    }

    public <D extends ApiResponse2> NetRequester netCallBack(D entity, NetCallback<D> callback) {
        this.entity = entity;
        listener = callback;
        return this;
    }

    public NetRequester sellSource(ISellSource source) {
        this.sellSource = source;
        return this;
    }

    public NetRequester params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public NetRequester host(String host) {
        this.host = host;
        return this;
    }

    public NetRequester path(String path) {
        this.path = path;
        return this;
    }


    public void doGet() {
        go(ApiTool.MethodType.GET);
    }

    public void doPost() {
        go(ApiTool.MethodType.POST);
    }

    private void go(ApiTool.MethodType type) {
        // A fresh map keeps the caller's params untouched; sell values are put after them, so they
        // replace any params with the same names.
        Map<String, String> reqparams = new HashMap<>();
        if (params != null) {
            reqparams.putAll(params);
        }
        if (sellSource != null) {
            reqparams.put("sell_type", sellSource.getSellType());
            reqparams.put("sell_label", sellSource.getSellLabel());
            reqparams.put("sell_params", sellSource.getSellParams());
        }
        // The tag defaults to the path on the first call and is kept afterward, so a later
        // path(...) change does not update it.
        if (TextUtils.isEmpty(cancelTag)) {
            cancelTag = path;
        }
        new ApiBuilder(host, path)
                .setMethod(type)
                .setParams(reqparams)
                .setCacheKey(cancelTag)
                .setErrorInfo(entity)
                .setParamListener(listener)
                .build()
                .start3();
    }

    public static void cancel(String tag) {
        ApiRequest.cancelByTag(tag);
    }
}
