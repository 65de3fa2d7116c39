/*
 * Developer switch for the "owl_monitor_net" preference. It flips the row switch and separately
 * inverts the stored value.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class OwlMonitorNetClickListener implements SetItemLayout.OnClickEventListener{

    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout layout;

    OwlMonitorNetClickListener(final DeveloperOptionsActivity aty,final SetItemSelectLayout layout)
    {
        activity = aty;
        this.layout = layout;

    }

    @Override
    public void onClick() {
        layout.setSwitch();
        // The stored value is read and negated instead of being taken from the switch. With the
        // default false, the first click stores true, and the switch and preference only agree
        // while they start in the same state.
        boolean isMonitorNet = PrefsHelper.getInstance(SelreLorApplication.appContext).getBoolean("owl_monitor_net", false);
        PrefsHelper.getInstance(SelreLorApplication.appContext).putBoolean("owl_monitor_net", !isMonitorNet);

    }
}
