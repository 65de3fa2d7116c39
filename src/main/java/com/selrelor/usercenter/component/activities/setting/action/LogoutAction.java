/*
 * Handles a routed logout request. It first resets locally stored badge state, the community red
 * dot and the cart count, and then calls the logout API only if the device is online. Whatever the
 * server answers (success, failure or network error), the same local teardown runs: the current
 * user is logged out through LoginPipe, a fresh dynamic-data request goes out through MainPipe,
 * and the push helper is told about the logout. When offline, a no-network tip is shown and
 * neither the API call nor the local logout happens.
 */
package com.selrelor.usercenter.component.activities.setting.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.push.AcsPushHelper;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.lzh.nonview.router.g.b;

/**
 * Route action whose entry point is onRouteTrigger; the bundle it receives is not read.
 */
public class LogoutAction extends b {
    @Override
    public void onRouteTrigger(final Context context, Bundle bundle) {
        // These two resets run before the network check, so they take effect even when the device
        // is offline.
        updateMineRedDot(context);
        clearShopCarNumber(context);
        if (checkNetworkConnected(context)) {
            // All three callbacks end in the same local logout, so a failed or rejected server
            // call still clears the local user.
            UCApis.logout(context, new CommonRspHandler<Object>() {
                @Override
                public void onResponse(Object o) {
                    logoutLocallyAndFinish(context);
                }

                @Override
                public void onFail(BaseJsonData response) {
                    logoutLocallyAndFinish(context);
                }

                @Override
                public void onError(NetError error) {
                    logoutLocallyAndFinish(context);
                }
            });
        }
    }

    private void logoutLocallyAndFinish(Context context) {
        PipeManager.get(LoginPipe.class).logoutCurrentUser();
        // 登出本地用户后重新请求动态数据
        getDynamicDataAndFinish(context);
        // Push state is notified last, after the local user has been cleared and the dynamic
        // request has been sent.
        AcsPushHelper.listenPushRegId(context, AcsPushHelper.PushEvent.logout);
    }

    private boolean checkNetworkConnected(Context context) {
        boolean isNetRight = false;
        try {
            // Any exception from the connectivity check or from showing the tip is swallowed and
            // counts as offline, so the method returns false.
            if (!LoginHelper.isConnected(context)) {
                LoginHelper.showNoNetworkTip(context, false);
            } else {
                isNetRight = true;
            }
        } catch (Exception e) {
        }
        return isNetRight;
    }

    private void clearShopCarNumber(Context context) {
        // 退出时清除本地保存的购物车数量
        new SettingsStore(context).open(JmSettingConfig.DB_NAME.USER)
                .putInt("KEY_SHOPCARTNUM", 0);
    }


    private void updateMineRedDot(Context context) {
        if (context != null) {
            // apply() writes to disk asynchronously.
            SharedPreferences sp = context.getSharedPreferences("app", Context.MODE_PRIVATE);
            // Resets the community count flag and number in the "app" preferences file.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("KEY_COMMUNITY_COUNT", false);
            editor.putString("KEY_COMMUNITY_NUMBER", "");
            editor.apply();
        }
    }

    private void getDynamicDataAndFinish(Context context) {
        // Both the response and any error from the dynamic-data request are discarded; the request
        // is sent and nothing waits on it.
        PipeCallback pipeCallback = new PipeCallback() {
            @Override
            protected void onResponse(Object response) {
                // DO NOTHING
            }

            @Override
            public void onError(Throwable throwable) {
                // DO NOTHING
            }
        };
        PipeManager.get(MainPipe.class).requestDynamic(context, pipeCallback);
    }

}
