/*
 * Switch that enables or disables logging in the JmTIM singleton obtained for this activity; the
 * switch is flipped first so isEnable already returns the new state passed to setLogEnabled.
 */
package com.jm.android.selrelor;

import com.jm.android.jmim.JmTIM;
import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class TimLogToggleClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout switchLayout;

    TimLogToggleClickListener(DeveloperOptionsActivity activity, SetItemSelectLayout switchLayout) {
        this.activity = activity;
        this.switchLayout = switchLayout;
    }

    @Override
    public void onClick() {
        switchLayout.setSwitch();
        JmTIM.getInstance(activity).setLogEnabled(switchLayout.isEnable());
    }
}
