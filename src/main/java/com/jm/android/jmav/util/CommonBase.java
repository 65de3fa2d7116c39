package com.jm.android.jmav.util;

import android.os.Build;

/**
 * Device facts the live screens read: DeviceRom's counts and ROM flags, and what follows from them.
 */
public class CommonBase extends DeviceRom {
    // The streaming SDK ships ARM code only, as SdkSupportChecker also holds: x86 devices cannot go live.
    public static boolean notSupportLive = Build.CPU_ABI != null && Build.CPU_ABI.toLowerCase().contains("x86");
    // Low-end devices play the room animations at half speed.
    public static boolean slowAnimation = isLowEndDevice;
}
