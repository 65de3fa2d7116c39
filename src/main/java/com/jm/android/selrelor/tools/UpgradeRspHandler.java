/*
 * Callback for an upgrade check that records its outcome on the activity and in the "app"
 * SharedPreferences. Every path clears activity.isCheckingUpgrade first, and failure and error
 * store KEY_HAS_UPDATE as 0. A reply is kept in activity.upgradeHandler, and only when its
 * has_update is exactly "1" is the key set to 1 and message 888 sent to the handler given to the
 * constructor.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.handler.UpgradeHandler;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

class UpgradeRspHandler extends CommonRspHandler<UpgradeHandler> {
    final SelrelorBaseActivityTool outer;

    final SelreLorBaseActivity activity;
    final Handler mBaseActivityHandler;

    UpgradeRspHandler(SelrelorBaseActivityTool outer,SelreLorBaseActivity activity,Handler handler) {
        super();
        this.outer = outer;
        this.activity = activity;
        this.mBaseActivityHandler = handler;
    }

    @Override
    public void onFail(BaseJsonData apiResponse) {
        activity.isCheckingUpgrade = false;
        activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
    }

    @Override
    public void onError(NetError error) {
        activity.isCheckingUpgrade = false;
        activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
    }

    @Override
    public void onResponse(UpgradeHandler response) {
        activity.isCheckingUpgrade = false;
        activity.upgradeHandler = response;
        // Any other value, such as "0", "true", an empty string or null, takes the else branch and
        // stores 0.
        if (!TextUtils.isEmpty(activity.upgradeHandler.has_update) && "1".equals(activity.upgradeHandler.has_update)) {
            // commit() writes synchronously, so the flag is stored before 888 is sent.
            activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 1).commit();
            mBaseActivityHandler.sendEmptyMessage(888);
        } else {
            activity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
        }
    }
}
