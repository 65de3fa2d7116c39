/*
 * Click listener for a developer-options row that opens the activity's SA model dialog for a given
 * row layout.
 */
package com.jm.android.selrelor;

import com.selrelor.login.loginbiz.widget.SetItemLayout;

class DeveloperOptionsLayoutClickListener implements SetItemLayout.OnClickEventListener{

    final DeveloperOptionsActivity activity;
    /**
     * This is the usercenter view SetItemLayout, a different type from the widget SetItemLayout
     * whose listener interface this class implements.
     */
    final com.jm.android.selrelor.usercenter.view.SetItemLayout layout;

    DeveloperOptionsLayoutClickListener(final DeveloperOptionsActivity aty, final com.jm.android.selrelor.usercenter.view.SetItemLayout layout)
    {
        activity = aty;
        this.layout = layout;

    }

    @Override
    public void onClick() {
        // Passing the row along lets the dialog update that same row's subtitle after a choice.
        activity.showSaModelDialog(layout);

    }
}
