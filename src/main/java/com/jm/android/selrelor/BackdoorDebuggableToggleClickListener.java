/*
 * Developer-options switch that toggles the SDK-wide debug flag and persists it under the
 * preference key BackdoorDebuggable, so the choice survives restarts.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.jm.android.jumeisdk.AppConfig;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class BackdoorDebuggableToggleClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout switchLayout;

    BackdoorDebuggableToggleClickListener(DeveloperOptionsActivity activity, SetItemSelectLayout switchLayout) {
        this.activity = activity;
        this.switchLayout = switchLayout;
    }

    @Override
    public void onClick() {
        // The switch is flipped first so isEnable reads the new state, which becomes both
        // AppConfig.debugEnabled and the stored value.
        switchLayout.setSwitch();
        AppConfig.debugEnabled = switchLayout.isEnable();
        PrefsHelper.getInstance(activity.getActivity()).putBoolean("BackdoorDebuggable",
                AppConfig.debugEnabled);
    }
}
