/*
 * Handles an upgrade-check response for a SelreLorBaseActivity. Every outcome clears
 * isCheckingUpgrade. The "KEY_HAS_UPDATE" flag in the private "app" preferences becomes 1 only
 * when has_update equals "1", and 0 in every other case. A response is always kept on the
 * activity, and only an available update also sends message 888 to the given handler.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.UpgradeHandler;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

class UpgradeCheckCallback extends CommonRspHandler<UpgradeHandler> {
    final SelreLorBaseActivity activity;
    final ActivityUtils activityUtils;
    final Handler baseActivityHandler;

    UpgradeCheckCallback( ActivityUtils activityUtils,  SelreLorBaseActivity activity, Handler handler)
    {
        this.activityUtils = activityUtils;
        this.activity = activity;
        baseActivityHandler = handler;
    }

    @Override
    public void onFail( ApiResponse2 response)
    {
        activity.isCheckingUpgrade = false;
        // commit writes synchronously on the calling thread, so the flag is on disk when this
        // returns.
        activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
    }

    @Override
    public void onError( ApiRequest.JMError error)
    {
        activity.isCheckingUpgrade = false;
        activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
    }

    @Override
    public void onResponse( UpgradeHandler upgradeHandler)
    {
        activity.isCheckingUpgrade = false;
        activity.upgradeHandler = upgradeHandler;
        // An empty value, or any value other than "1" such as "0" or "true", counts as no update.
        if ((TextUtils.isEmpty(activity.upgradeHandler.has_update)) || (!"1".equals(activity.upgradeHandler.has_update))) {
            activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
        }
        else
        {
            activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 1).commit();
            baseActivityHandler.sendEmptyMessage(888);
        }
    }
}
