package com.jm.android.deviceinfo.collector;

import android.content.Context;
import android.os.Build;

import com.jm.android.deviceinfo.base.BaseCollector;

import java.io.File;
import java.util.HashMap;

/**
 * Flags of the device itself: whether an su binary is on it and whether it is an emulator build.
 */
public class MiscInfoCollector extends BaseCollector {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};

    @Override
    public HashMap<String, String> collect(Context context) {
        HashMap<String, String> values = new HashMap<>();
        boolean root = false;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                root = true;
                break;
            }
        }
        values.put("jr_app_isRoot", toFlag(root));
        values.put("jr_app_isEmulator", toFlag(Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")));
        return values;
    }
}
