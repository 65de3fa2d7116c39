/*
 * Switch that copies its state into the static LiveEntrance.sLiveFlag; the flag is set from
 * isEnable after the flip rather than negated, so after each click it matches the switch.
 */
package com.jm.android.selrelor;

import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class LogToggleClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout switchLayout;

    LogToggleClickListener(DeveloperOptionsActivity activity, SetItemSelectLayout switchLayout) {
        this.activity = activity;
        this.switchLayout = switchLayout;
    }

    @Override
    public void onClick() {
        switchLayout.setSwitch();
        LiveEntrance.sLiveFlag = switchLayout.isEnable();
    }
}
