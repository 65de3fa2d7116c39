/*
 * Click handler for the push-type row that only delegates to showPushTypeDialog with its
 * usercenter SetItemLayout; the dialog and whatever it changes live in DeveloperOptionsActivity.
 */
package com.jm.android.selrelor;

import com.selrelor.login.loginbiz.widget.SetItemLayout;

class SetItemLayoutClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    final com.jm.android.selrelor.usercenter.view.SetItemLayout layout;


    SetItemLayoutClickListener(DeveloperOptionsActivity activity, com.jm.android.selrelor.usercenter.view.SetItemLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick() {
        activity.showPushTypeDialog(layout);
    }
}
