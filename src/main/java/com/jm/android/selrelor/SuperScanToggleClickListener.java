/*
 * Switch for the super_scan setting, which is stored as a string in the injected SettingsManager
 * rather than as a boolean.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class SuperScanToggleClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout switchLayout;
    final SettingsManager settings;

    SuperScanToggleClickListener(DeveloperOptionsActivity activity, SetItemSelectLayout switchLayout, SettingsManager settings) {
        this.activity = activity;
        this.switchLayout = switchLayout;
        this.settings = settings;
    }

    @Override
    public void onClick() {
        switchLayout.setSwitch();
        boolean selected = switchLayout.isEnable();
        // Enabled maps to "2" and disabled to "1": turning the switch on stores 2, turning it off
        // stores 1.
        settings.put("super_scan", selected ? "2" : "1");
    }
}
