/*
 * Switch that flips the static HttpRequestUtils.debugEnabled flag; the flag is negated
 * independently of the switch state, and nothing here persists it.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.jm.android.jumeisdk.http.HttpRequestUtils;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class FlagToggleClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout switchLayout;

    FlagToggleClickListener(DeveloperOptionsActivity activity, SetItemSelectLayout switchLayout) {
        this.activity = activity;
        this.switchLayout = switchLayout;
    }

    @Override
    public void onClick() {
        switchLayout.setSwitch();
        HttpRequestUtils.debugEnabled = !HttpRequestUtils.debugEnabled;
    }
}
