/*
 * Decides whether a live SDK type can run on this device by checking the CPU architecture, a
 * per-SDK model blacklist and, for hosts, core count and memory. isSdkSupported runs these checks
 * in turn on one flag; any failing check makes the result false, and no later check sets it back
 * to true.
 */
package com.jm.android.jmav.live;

import android.os.Build;

import com.jm.android.jmav.util.DeviceRom;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 针对不支持 SDK 的手机进行黑名单过滤
 */

public class SdkSupportChecker {

    /**
     * Maps SDK type keys to excluded Build.MODEL values; a type with no entry passes this check.
     */
    private static HashMap<String, ArrayList<String>> blackListMap = new HashMap<>();

    static {

        ArrayList<String> list = new ArrayList<>();
        list.add("PE-TL20");
        blackListMap.put("jm", list);

        list = new ArrayList<>();
        list.add("");
        blackListMap.put("tx", list);
    }

    // 使用场景：主播或观众
    enum Scenario {
        HOST, AUDIENCE
    }

    static boolean isSdkSupported(Scenario scenario, String sdkType) {

        boolean supported = true;

        // 判断是否为 x86 架构，暂不支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.SUPPORTED_ABIS != null) {
                for (String abi : Build.SUPPORTED_ABIS) {
                    if ("x86".equals(abi)) {
                        supported = false;
                        break;
                    }
                }
            }
        } else {
            if (Build.CPU_ABI != null && (Build.CPU_ABI.toLowerCase()).contains("x86")) {
                supported = false;
            }
        }

        // 判断是否在黑名单机型
        if (supported) {
            ArrayList<String> models = blackListMap.get(sdkType);
            if (models != null && models.contains(Build.MODEL)) {
                // 命中黑名单不支持
                supported = false;
            }
        }

        // 判断性能
        if (scenario == Scenario.HOST && !ServerUrls.flagCh) {
            if (DeviceRom.cpuCount < 4 || (DeviceRom.totalMemory / 1024) < 1000) {
                // 低端机型判断: 小于四核, 小于1G
                supported = false;
            }
        }

        return supported;
    }
}
