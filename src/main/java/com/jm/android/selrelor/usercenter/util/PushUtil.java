/*
 * Sends the device's push registration id for one push channel to the server through
 * PushApi.registerPush, but only when LoginHelper.isAvailable reports true for the context. Four
 * public wrappers fix the channel tag, and the no-argument overload reads the current channel and
 * its id from LoginApis instead. On a non-null response the callback stores a time offset in
 * SettingManager; errors and failures leave no state behind.
 */
package com.jm.android.selrelor.usercenter.util;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.api.PushApi;
import com.jm.android.selrelor.baselib.request.NetError;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.jm.android.selrelor.usercenter.bean.PushEventRsp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.SdkLogger;
import com.jm.android.jumeisdk.settings.SettingManager;

/**
 * The type strings below are the channel tags sent as the type argument of PushApi.registerPush.
 */
public final class PushUtil {
    private static final String PUSH_TYPE_MIPUSH = "MIPush";//小米推送
    private static final String PUSH_TYPE_GETUI = "GTPush";//个推推送
    private static final String PUSH_TYPE_HAWEI = "HWPush";//华为推送
    private static final String PUSH_TYPE_Ali = "AliPush";//阿里推送

    public static void postMIPushRegId(final Context context, String regId) {
        postRegId(context, PUSH_TYPE_MIPUSH, regId);
    }

    public static void postGETUIPushRegId(final Context context, String regId) {
        postRegId(context, PUSH_TYPE_GETUI, regId);
    }

    public static void postHWUIPushRegId(final Context context, String regId) {
        postRegId(context, PUSH_TYPE_HAWEI, regId);
    }

    public static void postAliPushRegId(final Context context, String regId) {
        postRegId(context, PUSH_TYPE_Ali, regId);
    }

    /**
     * Shared path for every public entry point; the check below drops the request entirely,
     * without retry, when login is not available.
     */
    private static void postRegId(final Context context, String type, String regId) {
        if (!LoginHelper.isAvailable(context)) {
            return;
        }
        SdkLogger.getInstance().log("lll", "PushUtil-----postRegId====" + type + "------regId" + regId);
        PushApi.registerPush(context, type, regId, new CommonRspHandler<PushEventRsp>() {
            @Override
            public void onResponse(final PushEventRsp rsp) {
                if(rsp!=null){
                    // Stores local epoch seconds minus rsp.time, for example 1000 now and rsp.time
                    // 990 gives 10, as a long under key_server_token_time.
                    new SettingManager(context).putLong("key_server_token_time", System.currentTimeMillis()/1000 - rsp.time);
                }
            }

            @Override
            public void onError(NetError error) {

            }

            @Override
            public void onFail(BaseJsonData response) {

            }
        });
    }

    /**
     * Both values must be non-empty, and TextUtils.isEmpty also treats null as empty, so nothing
     * is sent until LoginApis knows a push type and has an id for it.
     */
    public static void postRegId(final Context context) {
        String type;
        String regId;
        type = LoginApis.getCurrentPushType(context);
        regId = LoginApis.getRegId(context, type);
        if (!TextUtils.isEmpty(regId) && !TextUtils.isEmpty(type)) {
            postRegId(context, type, regId);
        }
    }
}
