/*
 * Opens SelreLorTestActivity from the developer options screen with a plain explicit intent
 * carrying no extras; the options screen is not finished, so it stays on the back stack.
 */
package com.jm.android.selrelor;

import android.content.Intent;

import com.selrelor.login.loginbiz.widget.SetItemLayout;

class TestActivityClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;

    TestActivityClickListener(DeveloperOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(activity, SelreLorTestActivity.class);
        activity.startActivity(intent);
    }
}
