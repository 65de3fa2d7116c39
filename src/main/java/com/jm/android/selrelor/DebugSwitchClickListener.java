/*
 * Click handler for the developer-options switch that flips both the row's switch state and the
 * global AppConfig.switchEnabled flag.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.jm.android.jumeisdk.AppConfig;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class DebugSwitchClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout layout;

    DebugSwitchClickListener(DeveloperOptionsActivity activity, SetItemSelectLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick() {
        layout.setSwitch();
        // The two are toggled separately, so they stay in step only if they matched beforehand.
        AppConfig.switchEnabled = !AppConfig.switchEnabled;
    }
}
