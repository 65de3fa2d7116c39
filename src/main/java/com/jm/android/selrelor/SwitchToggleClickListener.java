/*
 * Developer switch that flips the row switch and the global AppConfig.debugToggle flag together.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.selrelor.login.loginbiz.widget.SetItemLayout;
import com.jm.android.jumeisdk.AppConfig;

class SwitchToggleClickListener implements SetItemLayout.OnClickEventListener{

    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout layout;

    SwitchToggleClickListener(final DeveloperOptionsActivity aty, final SetItemSelectLayout layout)
    {
        activity = aty;
        this.layout = layout;

    }

    @Override
    public void onClick() {
        layout.setSwitch();
        // The flag is only flipped in memory here and not written to preferences. The switch and
        // flag stay in step only while each click updates both.
        AppConfig.debugToggle = !AppConfig.debugToggle;
    }
}
