package com.selrelor.login.loginbiz.tools;

import android.content.Context;

import com.jm.android.selrelor.baselib.tools.DeviceTypeUtils;

/**
 * The login screens' checks: the network and double-tap checks are the captcha screens' own
 * (usercenter's LoginCommonTool), the device type is baselib's.
 */
public final class LoginCommonTool {

    private LoginCommonTool() {
    }

    public static boolean checkNetworkConnected(Context context) {
        return com.selrelor.usercenter.component.tool.LoginCommonTool.checkNetworkConnected(context);
    }

    public static boolean isFastDoubleClick() {
        return com.selrelor.usercenter.component.tool.LoginCommonTool.isFastDoubleClick();
    }

    public static boolean isPad(Context context) {
        return DeviceTypeUtils.isPad(context);
    }
}
