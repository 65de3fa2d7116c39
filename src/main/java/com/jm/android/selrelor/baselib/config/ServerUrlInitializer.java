/*
 * Builds every service base URL from HostMap hosts, then picks which environment's URLs become the
 * defaults. initUrls first reads a private preference flag to choose between two layouts: one
 * shared host per environment with a per-service path, or a separate host per service and
 * environment with a root path. With that choice it rewrites the rd, sit, pub and normal URLs in
 * ServerUrls. It then calls selectEnvironment, which copies one set of those URLs into the ps, uc
 * and h5 support defaults and hands the cart, ad and verify choice to EnvironmentConfig. The order
 * matters, because selecting before rewriting would copy stale URLs.
 */
package com.jm.android.selrelor.baselib.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.selrelor.baselib.tools.JMEnvironmentManager.JMEnvironment;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.jumeisdk.HostMap;

/**
 * 兼容老的环境配置
 */
public class ServerUrlInitializer {

    /**
     * The stored index is used only when ServerUrls allows environment switching; otherwise normal
     * URLs and ONLINE are applied. A null context returns before any field is touched, which
     * leaves the defaults as they were.
     */
    public static void selectEnvironment(Context context) {
        if (context == null) {
            return;
        }
        if (com.jm.android.jumeisdk.ServerUrls.environmentSwitchEnabled) {
            // With nothing stored the index is 4, which no case matches, so a fresh install lands
            // in the default branch: normal URLs and ONLINE.
            int position = SharedPrefsManager.getInstance(context).getInt("environment", 4);
            // Index mapping: 0 uses rd URLs with DEBUG, 1 uses pub URLs with ST, 3 uses sit URLs
            // with SIT, and any other value behaves like 4.
            switch (position) {
                case 0:
                    com.jm.android.jumeisdk.ServerUrls.h2PsApiDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h2PsApiRdUrl;
                    com.jm.android.jumeisdk.ServerUrls.h2UcApiDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h2UcApiRdUrl;
                    com.jm.android.jumeisdk.ServerUrls.h5SupportDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h5RdSupportCustomerUrl;
                    EnvironmentConfig.setEnvironment(JMEnvironment.DEBUG);
                    break;
                case 1:
                    com.jm.android.jumeisdk.ServerUrls.h2PsApiDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h2PsApiPubUrl;
                    com.jm.android.jumeisdk.ServerUrls.h2UcApiDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h2UcApiPubUrl;
                    com.jm.android.jumeisdk.ServerUrls.h5SupportDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h5SupportCustomerUrl2;
                    EnvironmentConfig.setEnvironment(JMEnvironment.ST);
                    break;
                case 2:
                    // Index 2 picks the normal ps and uc URLs but passes PUB, so in
                    // EnvironmentConfig the cart, ad and verify URLs come from the pub set.
                    com.jm.android.jumeisdk.ServerUrls.h2PsApiDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h2PsApiNormalUrl;
                    com.jm.android.jumeisdk.ServerUrls.h2UcApiDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h2UcApiNormalUrl;
                    com.jm.android.jumeisdk.ServerUrls.h5SupportDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h5SupportCustomerUrl;
                    EnvironmentConfig.setEnvironment(JMEnvironment.PUB);
                    break;
                case 3:
                    //Testing
                    com.jm.android.jumeisdk.ServerUrls.h2PsApiDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h2PsApiSitUrl;
                    com.jm.android.jumeisdk.ServerUrls.h2UcApiDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h2UcApiSitUrl;
                    com.jm.android.jumeisdk.ServerUrls.h5SupportDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h5SupportCustomerDefaultUrl;
                    EnvironmentConfig.setEnvironment(JMEnvironment.SIT);
                    break;
                // Same assignments as the switch-disabled branch below, so any out-of-range index
                // gets normal URLs and ONLINE.
                default:
                    com.jm.android.jumeisdk.ServerUrls.h2PsApiDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h2PsApiNormalUrl;
                    com.jm.android.jumeisdk.ServerUrls.h2UcApiDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h2UcApiNormalUrl;
                    com.jm.android.jumeisdk.ServerUrls.h5SupportDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h5SupportCustomerUrl;
                    EnvironmentConfig.setEnvironment(JMEnvironment.ONLINE);
                    break;
            }
        } else {
            com.jm.android.jumeisdk.ServerUrls.h2PsApiDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h2PsApiNormalUrl;
            com.jm.android.jumeisdk.ServerUrls.h2UcApiDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h2UcApiNormalUrl;
            com.jm.android.jumeisdk.ServerUrls.h5SupportDefaultUrl = com.jm.android.jumeisdk.ServerUrls.h5SupportCustomerUrl;
            EnvironmentConfig.setEnvironment(JMEnvironment.ONLINE);
        }
    }

    /**
     * 库调用一次即可
     */
    public static void initUrls(Context context) {
        // Returns silently on a null context, so neither URL set is built and no environment is
        // selected.
        if (context == null) {
            return;
        }
        // The flag lives in its own private preferences file, separate from SharedPrefsManager. A
        // missing file or key reads as false, which gives the old-domain URLs.
        SharedPreferences preferences = context.getSharedPreferences("use_new_net_work_1.00", Context.MODE_PRIVATE);
        boolean useNewDomain = preferences.getBoolean("use_new_domain", false);

        if (useNewDomain) {/*新域名*/
            //uc_api
            com.jm.android.jumeisdk.ServerUrls.h2UcApiNormalUrl = "https://" + HostMap.hosts.get("h2api_normal") + "/ucapi/";
            //测试环境
            com.jm.android.jumeisdk.ServerUrls.h2UcApiSitUrl = "https://" + HostMap.hosts.get("h2api_sit") + "/ucapi/";
            //发布环境
            com.jm.android.jumeisdk.ServerUrls.h2UcApiPubUrl = "https://" + HostMap.hosts.get("h2api_pub") + "/ucapi/";
            //开发环境
            com.jm.android.jumeisdk.ServerUrls.h2UcApiRdUrl = "http://" + HostMap.hosts.get("h2api_rd") + "/ucapi/";


            // 开发环境
            com.jm.android.jumeisdk.ServerUrls.h2ApiRdUrl = "http://" + HostMap.hosts.get("h2api_rd") + "/mbapi/";
            // prepublic
            com.jm.android.jumeisdk.ServerUrls.h2ApiPubUrl = "https://" + HostMap.hosts.get("h2api_pub") + "/mbapi/";
            // 测试环境
            com.jm.android.jumeisdk.ServerUrls.h2ApiSitUrl = "https://" + HostMap.hosts.get("h2api_sit") + "/mbapi/";
            // 正式环境
            com.jm.android.jumeisdk.ServerUrls.h2ApiNormalUrl = "https://" + HostMap.hosts.get("h2api_normal") + "/mbapi/";


            // 正式环境
            com.jm.android.jumeisdk.ServerUrls.h2PsApiNormalUrl = "https://" + HostMap.hosts.get("h2api_normal") + "/psapi/";
            // 测试环境
            com.jm.android.jumeisdk.ServerUrls.h2PsApiSitUrl = "https://" + HostMap.hosts.get("h2api_sit") + "/psapi/";
            // st环境
            com.jm.android.jumeisdk.ServerUrls.h2PsApiPubUrl = "https://" + HostMap.hosts.get("h2api_pub") + "/psapi/";
            // rd环境
            com.jm.android.jumeisdk.ServerUrls.h2PsApiRdUrl = "http://" + HostMap.hosts.get("h2api_rd") + "/psapi/";

            // rd 购物车环境
            com.jm.android.jumeisdk.ServerUrls.h2CartApiRdUrl = "http://" + HostMap.hosts.get("h2api_rd") + "/cartapi/";
            // sit 购物车环境
            com.jm.android.jumeisdk.ServerUrls.h2CartApiSitUrl = "http://" + HostMap.hosts.get("h2api_sit") + "/cartapi/";
            // st 购物车环境
            com.jm.android.jumeisdk.ServerUrls.h2CartApiPubUrl = "http://" + HostMap.hosts.get("h2api_pub") + "/cartapi/";
            // normal 购物车环境
            com.jm.android.jumeisdk.ServerUrls.h2CartApiNormalUrl = "https://" + HostMap.hosts.get("h2api_normal") + "/cartapi/";

            // rd 验证码
            com.jm.android.jumeisdk.ServerUrls.h2VerifyApiRdUrl = "http://" + HostMap.hosts.get("h2api_rd") + "/verifyapi/";
            // sit 验证码
            com.jm.android.jumeisdk.ServerUrls.h2VerifyApiSitUrl = "http://" + HostMap.hosts.get("h2api_sit") + "/verifyapi/";
            // st 验证码
            com.jm.android.jumeisdk.ServerUrls.h2VerifyApiPubUrl = "http://" + HostMap.hosts.get("h2api_pub") + "/verifyapi/";
            // normal 验证码
            com.jm.android.jumeisdk.ServerUrls.h2VerifyApiNormalUrl = "https://" + HostMap.hosts.get("h2api_normal") + "/verifyapi/";

        } else {/*老域名*/
            // Old-domain layout: one host per service and environment, with each URL ending in a
            // bare slash. For uc and ps the pub slot reads the ucapi_st and psapi_st keys, while
            // message box, cart and verify read keys ending in _pub. The http and https split
            // matches the new-domain branch.
            com.jm.android.jumeisdk.ServerUrls.h2UcApiNormalUrl = "https://" + HostMap.hosts.get("ucapi_normal") + "/";
            //测试环境
            com.jm.android.jumeisdk.ServerUrls.h2UcApiSitUrl = "https://" + HostMap.hosts.get("ucapi_sit") + "/";
            //发布环境
            com.jm.android.jumeisdk.ServerUrls.h2UcApiPubUrl = "https://" + HostMap.hosts.get("ucapi_st") + "/";
            //开发环境
            com.jm.android.jumeisdk.ServerUrls.h2UcApiRdUrl = "http://" + HostMap.hosts.get("ucapi_rd") + "/";

            // 开发环境
            com.jm.android.jumeisdk.ServerUrls.h2ApiRdUrl = "http://" + HostMap.hosts.get("messagebox_rd") + "/";
            // prepublic
            com.jm.android.jumeisdk.ServerUrls.h2ApiPubUrl = "https://" + HostMap.hosts.get("messagebox_pub") + "/";
            // 测试环境
            com.jm.android.jumeisdk.ServerUrls.h2ApiSitUrl = "https://" + HostMap.hosts.get("messagebox_sit") + "/";
            // 正式环境
            com.jm.android.jumeisdk.ServerUrls.h2ApiNormalUrl = "https://" + HostMap.hosts.get("messagebox_normal") + "/";


            // 正式环境
            com.jm.android.jumeisdk.ServerUrls.h2PsApiNormalUrl = "https://" + HostMap.hosts.get("psapi_normal") + "/";
            // 测试环境
            com.jm.android.jumeisdk.ServerUrls.h2PsApiSitUrl = "https://" + HostMap.hosts.get("psapi_sit") + "/";
            // st环境
            com.jm.android.jumeisdk.ServerUrls.h2PsApiPubUrl = "https://" + HostMap.hosts.get("psapi_st") + "/";
            // rd环境
            com.jm.android.jumeisdk.ServerUrls.h2PsApiRdUrl = "http://" + HostMap.hosts.get("psapi_rd") + "/";

            // rd 购物车环境
            com.jm.android.jumeisdk.ServerUrls.h2CartApiRdUrl = "http://" + HostMap.hosts.get("cart_base_rd") + "/";
            // sit 购物车环境
            com.jm.android.jumeisdk.ServerUrls.h2CartApiSitUrl = "http://" + HostMap.hosts.get("cart_base_sit") + "/";
            // st 购物车环境
            com.jm.android.jumeisdk.ServerUrls.h2CartApiPubUrl = "http://" + HostMap.hosts.get("cart_base_pub") + "/";
            // normal 购物车环境
            com.jm.android.jumeisdk.ServerUrls.h2CartApiNormalUrl = "https://" + HostMap.hosts.get("cart_base_normal") + "/";

            // rd 验证码
            com.jm.android.jumeisdk.ServerUrls.h2VerifyApiRdUrl = "http://" + HostMap.hosts.get("verify_code_rd") + "/";
            // sit 验证码
            com.jm.android.jumeisdk.ServerUrls.h2VerifyApiSitUrl = "http://" + HostMap.hosts.get("verify_code_sit") + "/";
            // st 验证码
            com.jm.android.jumeisdk.ServerUrls.h2VerifyApiPubUrl = "http://" + HostMap.hosts.get("verify_code_pub") + "/";
            // normal 验证码
            com.jm.android.jumeisdk.ServerUrls.h2VerifyApiNormalUrl = "https://" + HostMap.hosts.get("verify_code_normal") + "/";
        }

        // Must come after the rewrite above, because selectEnvironment copies the freshly built
        // rd, sit, pub or normal URLs into the default fields. Each repeat call rebuilds the URLs
        // and reselects from the current flag and stored index.
        selectEnvironment(context);
    }
}
