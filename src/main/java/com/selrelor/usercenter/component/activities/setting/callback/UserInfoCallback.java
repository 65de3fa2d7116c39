/*
 * Runs when a route opened through this callback succeeds and sets the user center
 * modify-user-info point flag in the preference singleton to false.
 */
package com.selrelor.usercenter.component.activities.setting.callback;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jumeisdk.SelreLorPreference;

/**
 * 用户信息回调
 */
public class UserInfoCallback extends SettingRouteCallback {
    @Override
    public void doTask() {
        SelreLorPreference mPref = SelreLorPreference.getInstance(AppContextHolder.getApplicationContext());
        mPref.setUserCenterModifyUserInfoPoint(false);
    }
}
