/*
 * Points the cart, ad and verify base URLs at one environment. setEnvironment copies that
 * environment's URLs into the ServerUrls default fields and mirrors them into the static fields
 * here. A null environment changes nothing.
 */
package com.jm.android.selrelor.baselib.config;

import com.jm.android.selrelor.baselib.tools.JMEnvironmentManager.JMEnvironment;
import com.jm.android.jumeisdk.ServerUrls;

public class EnvironmentConfig {
    /**
     * These start with whatever normal URLs ServerUrls held when this class loaded, and they
     * change only through setEnvironment.
     */
    public static String cartApiUrl = ServerUrls.h2CartApiNormalUrl;
    protected static String secondaryApiUrl = ServerUrls.cartAdNormalUrl;
    protected static String verifyCodeUrl = ServerUrls.h2VerifyApiNormalUrl;
    public static void setEnvironment(JMEnvironment environment) {
        if (environment == null) {
            return;
        }
        if (environment == JMEnvironment.DEBUG) {
            ServerUrls.h2CartApiDefaultUrl = ServerUrls.h2CartApiRdUrl;
            ServerUrls.cartAdDefaultUrl = ServerUrls.cartAdRdUrl;
            ServerUrls.h2VerifyApiDefaultUrl = ServerUrls.h2VerifyApiRdUrl;
        } else if (environment == JMEnvironment.SIT) {
            ServerUrls.h2CartApiDefaultUrl = ServerUrls.h2CartApiSitUrl;
            ServerUrls.cartAdDefaultUrl = ServerUrls.cartAdSitUrl;
            ServerUrls.h2VerifyApiDefaultUrl = ServerUrls.h2VerifyApiSitUrl;
        } else if (environment == JMEnvironment.PUB || environment == JMEnvironment.ST) {
            ServerUrls.h2CartApiDefaultUrl = ServerUrls.h2CartApiPubUrl;
            ServerUrls.cartAdDefaultUrl = ServerUrls.cartAdPubUrl;
            ServerUrls.h2VerifyApiDefaultUrl = ServerUrls.h2VerifyApiPubUrl;
        } else {
            //正式环境
            ServerUrls.h2CartApiDefaultUrl = ServerUrls.h2CartApiNormalUrl;
            ServerUrls.cartAdDefaultUrl = ServerUrls.cartAdNormalUrl;
            ServerUrls.h2VerifyApiDefaultUrl = ServerUrls.h2VerifyApiNormalUrl;
        }
        // Runs after whichever branch matched, including the fallback taken by ONLINE and any
        // other value, so the fields here always match the defaults just written.
        cartApiUrl = ServerUrls.h2CartApiDefaultUrl;
        secondaryApiUrl = ServerUrls.cartAdDefaultUrl;
        verifyCodeUrl = ServerUrls.h2VerifyApiDefaultUrl;

    }
}
