/*
 * Switch that flips the static HotPatchConfigRsp.ENABLE_HUIDU_TEST flag alongside the visible
 * switch; the flag is negated rather than set from isEnable, so the two match only if they began
 * matched, and nothing here persists it.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.social.bean.HotPatchConfigRsp;
import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class HotPatchToggleClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout switchLayout;

    HotPatchToggleClickListener(DeveloperOptionsActivity activity, SetItemSelectLayout switchLayout) {
        this.activity = activity;
        this.switchLayout = switchLayout;
    }

    @Override
    public void onClick() {
        switchLayout.setSwitch();
        HotPatchConfigRsp.ENABLE_HUIDU_TEST = !HotPatchConfigRsp.ENABLE_HUIDU_TEST;
    }
}
