/*
 * Maps a JMEnvironment to a set of api, web and static hosts, writes them into AppConfig's current
 * host fields and copies them into this class's static fields. Until setEnvironment runs with a
 * non-null value, the static fields hold AppConfig's defaults.
 */
package com.jm.android.buyflow.network;

import com.jm.android.selrelor.baselib.tools.JMEnvironmentManager.JMEnvironment;
import com.jm.android.jumeisdk.AppConfig;

public class EnvironmentConfig {

    protected static String apiHost = AppConfig.defaultApiHost;

    protected static String webHost = AppConfig.defaultWebHost;

    protected static String staticHost = AppConfig.defaultStaticHost;

    /**
     * A null environment changes nothing, leaving both AppConfig and these fields as they were.
     */
    public static void setEnvironment(JMEnvironment environment) {
        if (environment != null) {
            if (environment == JMEnvironment.DEBUG) {
                AppConfig.currentApiHost = AppConfig.debugApiHost;
                AppConfig.currentWebHost = AppConfig.debugWebHost;
                AppConfig.currentStaticHost = AppConfig.debugStaticHost;
            } else if (environment == JMEnvironment.SIT) {
                AppConfig.currentApiHost = AppConfig.sitApiHost;
                AppConfig.currentWebHost = AppConfig.sitWebHost;
                AppConfig.currentStaticHost = AppConfig.sitStaticHost;
            } else if (environment == JMEnvironment.PUB || environment == JMEnvironment.ST) {
                AppConfig.currentApiHost = AppConfig.pubApiHost;
                AppConfig.currentWebHost = AppConfig.pubWebHost;
                AppConfig.currentStaticHost = AppConfig.pubStaticHost;
            } else {
                AppConfig.currentApiHost = AppConfig.defaultApiHost;
                AppConfig.currentWebHost = AppConfig.defaultWebHost;
                AppConfig.currentStaticHost = AppConfig.defaultStaticHost;
            }
            // Copied after the branch so that, right after the call, these fields match
            // AppConfig's current hosts.
            apiHost = AppConfig.currentApiHost;
            webHost = AppConfig.currentWebHost;
            staticHost = AppConfig.currentStaticHost;
        }
    }
}
