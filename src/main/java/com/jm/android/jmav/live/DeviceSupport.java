/*
 * Decides whether live streaming is allowed on this device for a role and SDK type. An x86 ABI
 * rejects the device first, then a model listed under the SDK type's key rejects it. A host also
 * needs at least four cores and enough memory unless debug mode is on.
 */
package com.jm.android.jmav.live;

import android.os.Build;

import com.jm.android.jmav.util.CommonBase;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceSupport {

    /**
     * Keyed by SDK type; a device whose Build.MODEL appears in the list is treated as unsupported.
     */
    private static HashMap<String,ArrayList<String>> supportedModels = new HashMap<>();

    static {
        ArrayList<String> models = new ArrayList<>();
        models.add("PE-TL20");
        supportedModels.put("jm",models);
        models = new ArrayList<>();
        models.add("");
        supportedModels.put("tx",models);
    }

    enum LiveRole {
        HOST,
        AUDIENCE
    }

    static boolean isDeviceSupported(LiveRole role, String sdkType) {
        boolean isSupported = true;
        // API 21 and later report every ABI, so any x86 entry fails; older versions expose only
        // the single CPU_ABI string.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            if (Build.SUPPORTED_ABIS != null) {
                for (String abi : Build.SUPPORTED_ABIS) {
                    if ("x86".equals(abi)) {
                        isSupported = false;
                        break;
                    }
                }
            }
        } else {
            if ((android.os.Build.CPU_ABI != null) && (android.os.Build.CPU_ABI.toLowerCase().contains("x86"))) {
                isSupported = false;
            }
        }

        if (isSupported) {
            ArrayList<String> models = supportedModels.get(sdkType);
            if(models != null && models.contains(Build.MODEL) ) {
                isSupported = false;
            }
        }
        // Example: totalMemory 1,000,000 gives 976, below 1000, so a host is rejected even with
        // eight cores.
        if (role == LiveRole.HOST && (!com.jm.android.jumeisdk.AppConfig.debugEnabled) &&
                (CommonBase.cpuCount < 4 || CommonBase.totalMemory / 1024L < 1000L)) {
            isSupported = false;
        }
        return isSupported;
    }

}
