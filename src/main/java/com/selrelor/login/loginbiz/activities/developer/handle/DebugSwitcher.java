/*
 * Developer-options switch for the ServerUrls.debuggable flag; each change is saved to shared
 * preferences under "BackdoorDebuggable".
 */
package com.selrelor.login.loginbiz.activities.developer.handle;

import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.login.loginbiz.activities.developer.handle.core.BaseSwitchHandle;

public class DebugSwitcher extends BaseSwitchHandle {
    @Override
    public boolean isOpen() {
        return ServerUrls.debuggable;
    }

    @Override
    public String title() {
        return "是否开启Debug开关";
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public void onClick() {
        // The switch is toggled first and its new state read afterwards, so the flag and the saved
        // value follow the view, not the old flag.
        layout.setSwitch();
        ServerUrls.debuggable = layout.isEnable();
        SharedPrefsManager.getInstance(getContext()).putBoolean("BackdoorDebuggable", ServerUrls.debuggable);
    }
}
