/*
 * Bridges the login protocol interface to this module: the account calls forward to
 * UcAccountManager, and the login route comes from DynamicConfigManager. getBindUser turns a
 * third-party login reply into a Message posted to the caller's Handler. In that message, msg.what
 * names the outcome and a Bundle carries site_name, ext_info and fields specific to that outcome.
 * wxRefundAccount chains a WeChat authorization to a bind request and reports the result through
 * PipeCallback as the string "true" or "false".
 */
package com.selrelor.login.loginbiz.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.EXTLoginTool;
import com.selrelor.login.ExtAuthManager;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.login.pojo.ExtBindUserResp;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.tools.DynamicConfigManager;

public class LoginPipeImpl implements LoginPipe {
    @Override
    public void logoutCurrentUser() {
        UcAccountManager.logoutCurrentUser();
    }

    @Override
    public void forceLogoutCurrentUser(String tip) {
        UcAccountManager.forceLogoutCurrentUser(tip);
    }

    @Override
    public void saveUserLoginDataAndNotify(Context context) {
        UcAccountManager.saveUserLoginDataAndNotify(context);
    }

    @Override
    public String getUserId(Context context) {
        return UcAccountManager.getUserId(context);
    }

    @Override
    public void getBindUser(final String siteName, final String extInfo, Activity activity, final boolean isLoginRequest, final Handler handler) {
        // A null or finishing Activity, or a null Handler, returns before any message is built, so
        // in these cases the caller never hears back.
        if (activity == null || activity.isFinishing() || handler == null) {
            return;
        }
        // Only a LoginActivity gets a progress dialog, and it is shown for both request kinds
        // before the branch on isLoginRequest.
        if (activity != null && activity instanceof LoginActivity) {
            ((LoginActivity) activity).showProgressDialog();
        }
        CommonRspHandler<ExtBindUserResp> listener = new CommonRspHandler<ExtBindUserResp>() {
            @Override
            public void onResponse(ExtBindUserResp resp) {
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("site_name", siteName);
                bundle.putString("ext_info", extInfo);
                // Branches are checked in this order and the first match wins, so a reply with
                // both need_bind_mobile and need_valid_info equal to 1 yields 2021. Example: all
                // flags 0, ext_user_id empty, uid "123" and need_bind 0 gives 2022; the same reply
                // with need_bind 1 falls through to 2014.
                if (resp.getNeed_bind_mobile() == 1) { // 需要绑定手机号
                    msg.what = 2021;
                    bundle.putString("title", resp.getTitle());
                    bundle.putString("desc", resp.getDesc());
                    bundle.putString("avatar", resp.getAvatar());
                } else if (resp.getNeed_valid_info() == 1) {
                    msg.what = 2023;
                    bundle.putInt("is_show_history_receive_phone", resp.getIs_show_history_receive_phone());
                    bundle.putInt("valid_count_day", resp.getValid_count_day());
                    bundle.putInt("not_used_count", resp.getNot_used_count());
                } else if (resp.getNeed_valid_mobile() == 1) {
                    msg.what = 2033;
                    bundle.putString("mobile", resp.getMobile());
                    bundle.putString("notice", resp.getNotice());
                    bundle.putString("help_url", resp.getHelp_url());
                } else if (!TextUtils.isEmpty(resp.getExt_user_id())) {
                    msg.what = 2043;
                    bundle.putString("ext_user_id", resp.getExt_user_id());
                    bundle.putString("name", resp.getName());
                    bundle.putString("avatar", resp.getAvatar());
                    bundle.putString("access_token", resp.getAccess_token());
                    bundle.putString("title", resp.getTitle());
                    bundle.putString("desc", resp.getDesc());
                } else if (!TextUtils.isEmpty(resp.getUid()) && resp.getNeed_bind() != 1) {
                    msg.what = 2022;
                    bundle.putString("uid", resp.getUid());
                    bundle.putString("login_type", resp.getLogin_type());
                } else {
                    msg.what = 2014;
                }
                // Every response branch, the 2014 fallback included, carries site_name and
                // ext_info, so the receiver always knows which third-party login the outcome
                // belongs to.
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(BaseJsonData response) {
                // Server-side failures are routed through onError, so both failure kinds reach the
                // Handler as the same 2015 message; the code and message from the server are not
                // passed on.
                onError(new NetError(response.getCode(), response.getMessage()));
            }

            @Override
            public void onError(NetError error) {
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("site_name", siteName);
                bundle.putString("ext_info", extInfo);
                msg.what = 2015;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        };

        if (isLoginRequest) {
            LoginApis.extLogin(extInfo, siteName, listener);
        } else {
            // Without a login request no network call is made and what 0 is sent at once. Unlike
            // the reply messages, this Bundle goes in msg.obj rather than setData, under the keys
            // siteName and extInfo, so the receiver must read it from there.
            Message msg = handler.obtainMessage();
            msg.what = 0;
            Bundle bundle = new Bundle();
            bundle.putString("siteName", siteName);
            bundle.putString("extInfo", extInfo);
            msg.obj = bundle;
            handler.sendMessage(msg);
        }
    }

    @Override
    public String getInterceptedLoginRoute() {
        return DynamicConfigManager.INSTANCE.getLoginScheme();
    }

    @Override
    public void wxRefundAccount(final Activity activity, final PipeCallback callback) {
        final CommonRspHandler handler = new CommonRspHandler() {
            @Override
            public void onResponse(Object o) {
                callback.parse("true");
            }

            @Override
            public void onFail(BaseJsonData response) {
                // Passing null has no effect on the outcome because onError ignores its argument
                // and reports "false".
                onError(null);
            }

            @Override
            public void onError(NetError error) {
                callback.parse("false");
            }
        };
        // The bind request is sent only after WeChat authorization succeeds; if authorization
        // fails, "false" is reported and no network call is made.
        ExtAuthManager.INSTANCE.authWithWeixin(activity, new EXTLoginTool.AuthCallback() {;
            @Override
            public void onAuth(String siteName, String extInfo) {
                LoginApis.bindWXRefundAccount(activity, siteName, extInfo, handler);
            }

            @Override
            public void onFailed() {
                callback.parse("false");
            }
        });
    }
}
