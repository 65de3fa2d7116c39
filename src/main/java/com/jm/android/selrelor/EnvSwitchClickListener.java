/*
 * Click handler that flips the row's switch and toggles the floating window. When it becomes
 * visible, it attaches the window with the application context. It then enables or disables
 * ApiConfig to match that visibility.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiConfig;
import com.jm.android.selrelor.floatwindow2.FloatWindowManager;
import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class EnvSwitchClickListener implements SetItemLayout.OnClickEventListener {
    /** Android lint warning - this class has a strong reference */
    @SuppressWarnings("all")
    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout layout;

    EnvSwitchClickListener(DeveloperOptionsActivity activity, SetItemSelectLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick() {
        layout.setSwitch();
        // Visibility is read back from the singleton after setting, so later steps use the new
        // state.
        FloatWindowManager.getInstance().setVisible(!FloatWindowManager.getInstance().visible);
        if (FloatWindowManager.getInstance().visible) {
            // The application context is used so the window is not tied to this activity.
            FloatWindowManager.getInstance().attach(activity.getApplicationContext());
        }
        ApiConfig.setEnabled(FloatWindowManager.getInstance().visible);
    }
}
