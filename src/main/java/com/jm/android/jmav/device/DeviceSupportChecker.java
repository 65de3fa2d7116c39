/*
 * Decides whether the device can run a given SDK type in the host or audience scenario. It applies
 * three checks in turn: CPU ABI, a per-SDK model blacklist and, for hosts only, a hardware
 * minimum.
 */
package com.jm.android.jmav.device;

import android.os.Build;

import com.jm.android.jmav.util.DeviceInfo;
import com.jm.android.jumeisdk.SdkConstants;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceSupportChecker {

    enum Scenario {
        HOST,
        AUDIENCE,
    }


    /**
     * Keyed by SDK type string; a type with no entry has no blacklist.
     */
    private static HashMap<String, ArrayList<String>> sdkBlackLists = new HashMap<String, ArrayList<String>>();

    static {
        ArrayList<String> jmSdkBlackList = new ArrayList<String>();
        jmSdkBlackList.add("PE-TL20");
        sdkBlackLists.put("jm", jmSdkBlackList);

        ArrayList<String> txSdkBlackList = new ArrayList<String>();
        txSdkBlackList.add("");
        sdkBlackLists.put("tx", txSdkBlackList);
    }

    static boolean isSupported(Scenario scenario, String sdkType) {
        boolean support = true;
        //判断cpu是否支持该sdk(x86暂时不支持)
        if (Build.VERSION.SDK_INT >= 21) {
            if (Build.SUPPORTED_ABIS != null) {
                for (String abi : Build.SUPPORTED_ABIS) {
                    if ("x86".equals(abi)) {
                        support = false;
                        break;
                    }
                }
            }
        } else {
            if (Build.CPU_ABI != null && Build.CPU_ABI.toLowerCase().contains("x86")) {
                support = false;
            }
        }
        //判断是否在黑名单内
        if (support) {
            ArrayList<String> blacklist = sdkBlackLists.get(sdkType);
            if (blacklist != null && blacklist.contains(Build.MODEL)) {
                support = false;
            }
        }
        //对于主播还要判断硬件条件是否满足
        if (scenario == Scenario.HOST && !SdkConstants.ignoreHardwareLimit) {
            // Hosts need at least 4 cores and 1000 MB of memory; for example, 1,000,000 KB divided
            // by 1024 is about 976 and fails. Setting ignoreHardwareLimit skips this check.
            if(DeviceInfo.cpuCoreCount < 4 || (DeviceInfo.totalMemoryKb) /1024<1000 ) {
                support = false;
            }
        }
        return support;
    }
}
