/*
 * Settings-row click listener that asks the developer-options activity to request its signed info.
 */
package com.jm.android.selrelor;

import com.selrelor.login.loginbiz.widget.SetItemLayout;

class DeveloperOptionsItemClickListener implements SetItemLayout.OnClickEventListener{

    final DeveloperOptionsActivity activity;

    DeveloperOptionsItemClickListener(final DeveloperOptionsActivity aty)
    {
        activity = aty;

    }

    @Override
    public void onClick() {
        // The request itself and any result display are left entirely to the activity.
        activity.requestSignedInfo();

    }
}
