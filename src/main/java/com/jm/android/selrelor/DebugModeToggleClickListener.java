/*
 * Switch that flips the static socialWebviewOpen flag, which ClipboardUrlClickListener reads to
 * open clipboard URLs in SocialJsActivity or ImgURLActivity.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class DebugModeToggleClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout switchLayout;

    DebugModeToggleClickListener(DeveloperOptionsActivity activity, SetItemSelectLayout switchLayout) {
        this.activity = activity;
        this.switchLayout = switchLayout;
    }

    @Override
    public void onClick() {
        // The flag is negated on its own rather than read from switchLayout, so it mirrors the
        // switch only while both began in the same state.
        DeveloperOptionsActivity.socialWebviewOpen = !DeveloperOptionsActivity.socialWebviewOpen;
        switchLayout.setSwitch();
    }
}
