/*
 * Click handler for the environment row that only delegates to showEnvironmentDialog with its
 * usercenter SetItemLayout; the listener interface belongs to the loginbiz SetItemLayout, a
 * different class sharing that simple name.
 */
package com.jm.android.selrelor;

import com.selrelor.login.loginbiz.widget.SetItemLayout;

class ItemLayoutClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    final com.jm.android.selrelor.usercenter.view.SetItemLayout layout;

    ItemLayoutClickListener(DeveloperOptionsActivity activity, com.jm.android.selrelor.usercenter.view.SetItemLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick() {
        activity.showEnvironmentDialog(layout);
    }
}
