/*
 * Switch that turns HTTPS for API calls on or off: its new state is saved under https_enable in
 * the injected SettingsManager and passed to SelreLorApplication.setApiMethodType.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class HttpsToggleClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout switchLayout;
    final SettingsManager settings;

    HttpsToggleClickListener(DeveloperOptionsActivity activity, SetItemSelectLayout switchLayout, SettingsManager settings) {
        this.activity = activity;
        this.switchLayout = switchLayout;
        this.settings = settings;
    }

    @Override
    public void onClick() {
        // Flip before reading isEnable, otherwise the previous state would be saved and applied.
        switchLayout.setSwitch();
        boolean selected = switchLayout.isEnable();
        settings.put("https_enable", selected);
        SelreLorApplication.setApiMethodType(selected);
    }
}
