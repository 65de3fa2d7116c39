/*
 * Runs when a route opened through this callback succeeds and sets the user center bind-account
 * point flag in the preference singleton to false.
 */
package com.selrelor.usercenter.component.activities.setting.callback;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jumeisdk.SelreLorPreference;

/**
 * 绑定账户的回调类
 */
public class BindAccountCallback extends SettingRouteCallback {

    @Override
    public void doTask() {
        SelreLorPreference mPref = SelreLorPreference.getInstance(AppContextHolder.getApplicationContext());
        mPref.setUserCenterBindAccountPoint(false);
    }
}
