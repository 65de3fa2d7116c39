/*
 * Developer-options switch for ServerUrls.fastJsonBracketCompat, a static flag that this class
 * only changes in memory.
 */
package com.selrelor.login.loginbiz.activities.developer.handle;

import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.login.loginbiz.activities.developer.handle.core.BaseSwitchHandle;

public class FastJsonCompatHandle extends BaseSwitchHandle {
    @Override
    public boolean isOpen() {
        return ServerUrls.fastJsonBracketCompat;
    }

    @Override
    public String title() {
        return "Fastjson兼容中括号";
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public void onClick() {
        layout.setSwitch();
        // The view and the flag are flipped separately, so they match only if they matched when
        // the row was shown.
        ServerUrls.fastJsonBracketCompat = !ServerUrls.fastJsonBracketCompat;
    }
}
