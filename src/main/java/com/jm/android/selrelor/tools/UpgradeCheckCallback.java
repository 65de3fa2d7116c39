package com.jm.android.selrelor.tools;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.UpgradeHandler;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

/**
 * Handles the upgrade check response. Every outcome clears isCheckingUpgrade so a later check can
 * start.
 */
class UpgradeCheckCallback extends CommonRspHandler<UpgradeHandler> {
    final SelreLorBaseActivity val$activity;
    final ActivityUtils val$activityUtils;
    final Handler val$mBaseActivityHandler;

    UpgradeCheckCallback( ActivityUtils activityUtils,  SelreLorBaseActivity activity, Handler handler)
    {
        val$activityUtils = activityUtils;
        val$activity = activity;
        val$mBaseActivityHandler = handler;
    }

    @Override
    public void onFail( ApiResponse2 response)
    {
        val$activity.isCheckingUpgrade = false;
        // A failed check stores "no update" so an older flag of 1 does not stay.
        val$activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
    }

    @Override
    public void onError( ApiRequest.JMError error)
    {
        val$activity.isCheckingUpgrade = false;
        val$activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
    }

    @Override
    public void onResponse( UpgradeHandler upgradeHandler)
    {
        val$activity.isCheckingUpgrade = false;
        val$activity.upgradeHandler = upgradeHandler;
        // Only the exact string "1" counts as an update. Null, empty or any other value stores 0.
        if ((TextUtils.isEmpty(val$activity.upgradeHandler.has_update)) || (!"1".equals(val$activity.upgradeHandler.has_update))) {
            val$activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
        }
        else
        {
            // commit() writes synchronously, so the flag is already 1 before message 888 is sent.
            val$activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 1).commit();
            val$mBaseActivityHandler.sendEmptyMessage(888);
        }
    }
}
