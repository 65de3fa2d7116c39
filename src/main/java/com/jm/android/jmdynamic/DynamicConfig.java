/*
 * Mutable static settings: the base URL copied from ServerUrls at class load, endpoint paths, and
 * an enabled switch that starts off.
 */
package com.jm.android.jmdynamic;

import com.jm.android.jumeisdk.ServerUrls;

/**
 * 基本参数配置
 */

public class DynamicConfig {

    public static String baseUrl = ServerUrls.apiDefaultUrl;
    public static String dynamicPath = "v1/common/dynamic";


    public static String navTopPath = "Nav/Top";
    public static String staticConfPath = "Common/StaticConf";
    public static String dynamicConfPath = "Common/DynamicConf";

    // 默认关闭
    public static boolean enabled = false;

}
