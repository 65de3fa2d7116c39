/*
 * Route action that turns a route's String extras into request parameters and places a video order
 * through the DoOrder endpoint. onRouteTrigger saves the context, fills the params field, then
 * calls placeOrder. On success it posts an event on EventBus and, when the parsed response carries
 * an h5_url, opens that URL with the saved context. Failures and errors are only logged.
 */
package com.jm.component.shortvideo.activities.videolist.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.activities.videolist.model.VideoTaskForFreeResponse;
import com.lzh.nonview.router.route.ActionSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频下单路由
 */
public class PlaceOrderAction extends ActionSupport {

    private final String tag = "PlaceOrderAction";
    /**
     * Never cleared, so when the same instance is triggered again, keys from earlier bundles stay
     * unless a new bundle overwrites them.
     */
    private HashMap<String, String> params = new HashMap<>();
    private Context context;

    /**
     * 路由触发时的回调
     *
     * @param context 上下文对象
     * @param bundle  路由传入的参数集合
     */
    @Override
    public void onRouteTrigger(Context context, Bundle bundle) {
        this.context = context;
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Only String values are kept; numbers, booleans and other typed extras are left
                // out of the request.
                Object obj = bundle.get(key);
                if (obj != null && obj instanceof String) {
                    String value = obj.toString();
                    params.put(key, value);
                }
            }
            if (params != null) {
                placeOrder(params);
            }
        }
    }

    /**
     * The redirect uses the context field set by onRouteTrigger, so it depends on that call having
     * run first.
     */
    public void placeOrder(HashMap params) {
        String url = "Growth/ShuaShuaGou/DoOrder";

        final VideoTaskForFreeResponse videoTaskForFreeResponse = new VideoTaskForFreeResponse();

        new ApiBuilder(ServerUrls.apiDefaultUrl, url)
                .setNetResponse(videoTaskForFreeResponse)
                .setParams(params)
                .setParamListener(new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData baseJsonData) {
                        // Posts a new, empty response object rather than the parsed one, so
                        // subscribers get only a signal, not the order data.
                        EventBus.getDefault().post(new VideoTaskForFreeResponse());
                        LogManager.getInstance().logInfo(tag, "onSuccess PlaceOrderAction");
                        // Redirects only when the response object registered with setNetResponse
                        // holds a non-empty h5_url.
                        if (videoTaskForFreeResponse != null && !TextUtils.isEmpty(videoTaskForFreeResponse.h5_url)) {
                            Router.create(videoTaskForFreeResponse.h5_url).start(context);
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData baseJsonData) {
                        LogManager.getInstance().logInfo(tag, "onFail PlaceOrderAction");

                    }

                    @Override
                    public void onError(NetError error) {
                        LogManager.getInstance().logInfo(tag, "onError PlaceOrderAction");

                    }
                })
                .build().signRequest();
    }
}
