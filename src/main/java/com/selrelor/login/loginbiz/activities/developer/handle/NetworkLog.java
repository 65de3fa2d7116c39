/*
 * Developer-options switch for HttpRequestHelper.debugLogEnabled, the static flag that turns on
 * logging of network data.
 */
package com.selrelor.login.loginbiz.activities.developer.handle;

import com.jm.android.jumeisdk.newrequest.HttpRequestHelper;
import com.selrelor.login.loginbiz.activities.developer.handle.core.BaseSwitchHandle;

public class NetworkLog extends BaseSwitchHandle {
    @Override
    public boolean isOpen() {
        return HttpRequestHelper.debugLogEnabled;
    }

    @Override
    public String title() {
        return "网络数据Log";
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public void onClick() {
        layout.setSwitch();
        // Flips the flag itself instead of copying the switch's state, so each click changes both
        // from whatever they held before.
        HttpRequestHelper.debugLogEnabled = !HttpRequestHelper.debugLogEnabled;
    }
}
