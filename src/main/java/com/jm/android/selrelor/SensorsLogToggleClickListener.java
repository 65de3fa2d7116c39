/*
 * Switch that sets logging for two analytics layers at once: the app's LogConfig and the Sensors
 * Analytics SDK both receive the switch's new state after the flip.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.statistics.LogConfig;
import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.selrelor.login.loginbiz.widget.SetItemLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

class SensorsLogToggleClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout switchLayout;

    SensorsLogToggleClickListener(DeveloperOptionsActivity activity, SetItemSelectLayout switchLayout) {
        this.activity = activity;
        this.switchLayout = switchLayout;
    }

    @Override
    public void onClick() {
        switchLayout.setSwitch();
        boolean enable = switchLayout.isEnable();
        // Both calls use the application context from SelreLorApplication rather than the
        // activity, so the activity is not handed to these singletons.
        LogConfig.getInstance(SelreLorApplication.getAppContext()).setLogEnabled(enable);
        SensorsDataAPI.sharedInstance(SelreLorApplication.getAppContext()).setLogEnabled(enable);
    }
}
