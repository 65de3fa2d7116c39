/*
 * Sends a logged-in user's welfare claim to the server and reports the resulting gift text back
 * through ResponseListener. requestWelfare checks login first. If the user is signed out, it shows
 * a prompt dialog whose button opens the login route, and nothing is sent. Otherwise it copies the
 * caller's parameters into a signed POST and lets WelfareHandler parse the reply. It then hands
 * that handler's send_gift value to the listener.
 */
package com.selrelor.list.flowwindow;

import android.app.Activity;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.ui.dialog.SelreLorDialog;

import java.util.HashMap;
import java.util.Map;

public class FlowPresenter {
    private Activity activity;

    public FlowPresenter(Activity activity){
        this.activity = activity;
    }

    /**
     * params must be non-null because putAll reads it; responseListener may be null, in which case
     * every outcome is dropped.
     */
    public void requestWelfare(Map<String, String> params, final ResponseListener responseListener) {
        if (!UserUtil.isLogin(activity)) {
            CommonUtils2.showDialog(activity, "您还没有登录，请登录", new SelreLorDialog.OnClickListener() {
                @Override
                public void onClick() {
                    Router.create("jumeimall://page/login").start(activity);
                }
            });
            return;
        }

        // Copies params into a fresh map, so the request gets its own map rather than the
        // caller's.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.putAll(params);

        final String path = "/Act/SendCard";
        String host = ServerUrls.apiDefaultUrl;
        // Kept final so the callbacks below read send_gift from the same object the request parsed
        // the reply into.
        final WelfareHandler handler = new WelfareHandler();
        new ApiBuilder(host, path)
                .setParams(requestParams)
                .setNetResponse(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData baseJsonData) {
                        if (responseListener != null) {
                            responseListener.onSuccess(handler.send_gift);
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData baseJsonData) {
                        // Code 40001 opens the login route and skips the listener. Any other
                        // failure code still passes send_gift to onSuccess, and that value is null
                        // when the reply had no data object.
                        if (baseJsonData.getCode() == 40001) {
                            Router.create("jumeimall://page/login").start(activity);
                        }else{
                            if (responseListener != null) {
                                responseListener.onSuccess(handler.send_gift);
                            }
                        }
                    }

                    @Override
                    public void onError(NetError netError) {
                        // Only a network-level error reaches the listener's onFail.
                        if (responseListener != null) {
                            responseListener.onFail();
                        }
                    }
                }).build().signRequest();
    }

    interface ResponseListener {
        void onSuccess(String message);

        void onFail();
    }
}
