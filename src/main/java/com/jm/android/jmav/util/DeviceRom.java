package com.jm.android.jmav.util;

import android.os.Build;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.DeviceInfo;

/**
 * Exposes DeviceInfo's ROM flags under this package, with the vendor-ROM flags the live screens
 * choose their permission guides and animation speed by.
 */
public class DeviceRom extends DeviceInfo {
    private static final String MANUFACTURER = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim().toLowerCase();

    public static boolean isHuawei = MANUFACTURER.contains("huawei");
    public static boolean isMiui = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    public static boolean isMeituPhone = isMeitu;
    public static boolean isMediatekPhone = Build.HARDWARE != null && Build.HARDWARE.toLowerCase().startsWith("mt");
    // The Meizu branch of the permission guide also serves Meitu phones.
    public static boolean isMeizu = MANUFACTURER.contains("meizu") || isMeitu;
    public static boolean isAospRom = isNexus || MANUFACTURER.contains("google");
    // No device is known whose permission state cannot be read, so checks always run.
    public static boolean isPermissionCheckDisabled = false;
    // The same bound SdkSupportChecker puts on live streaming: under 4 cores or 1000 MB.
    public static boolean isLowEndDevice = cpuCount < 4 || (totalMemory / 1024) < 1000;
    // No device is known that cannot record voice or needs CRLF pairs dropped from page text.
    public static boolean isVoiceUnsupported = false;
    public static boolean removeCrlf = false;
    // ROMs with their own UI layer (MIUI, Flyme) and vendor-built ROMs (Huawei, Meitu).
    public static boolean isCustomRom = isMiui || isMeizu;
    public static boolean isVendorRom = isHuawei || isMeituPhone;
}
