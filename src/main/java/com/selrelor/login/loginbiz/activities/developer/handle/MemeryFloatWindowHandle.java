/*
 * Developer-options switch that toggles the global AppConfig.memoryFloatWindowEnabled flag; unlike
 * the HTTPDNS switch, the value is kept only in memory.
 */
package com.selrelor.login.loginbiz.activities.developer.handle;

import com.jm.android.jumeisdk.AppConfig;
import com.selrelor.login.loginbiz.activities.developer.handle.core.BaseSwitchHandle;

public class MemeryFloatWindowHandle extends BaseSwitchHandle{
    @Override
    public boolean isOpen() {
        return AppConfig.memoryFloatWindowEnabled;
    }

    @Override
    public String title() {
        return "内存悬浮窗";
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public void onClick() {
        layout.setSwitch();
        // The flag is inverted after the layout call, so isOpen then reports the new state.
        AppConfig.memoryFloatWindowEnabled = !AppConfig.memoryFloatWindowEnabled;
    }
}
