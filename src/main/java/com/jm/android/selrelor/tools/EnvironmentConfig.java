/*
 * Chooses which backend each service talks to by writing static URL fields on AppConfig and the
 * buyflow network EnvironmentConfig. updateDomains rebuilds every per-environment URL set (uc,
 * messagebox, ps, cart, verify code) from Domain.hosts, picking a shared-host or per-service-host
 * layout by a saved flag, then calls applyEnvironment. applyEnvironment copies one set into the
 * active psApiUrl, ucApiUrl and mainApiUrl: online in non-debug builds, the stored choice in debug
 * builds. Because it copies the current String values, rebuilding URLs later leaves the active
 * ones stale until applyEnvironment runs again.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.selrelor.baselib.tools.JMEnvironmentManager.JMEnvironment;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.Domain;

public class EnvironmentConfig {
    /**
     * 加载环境开关，将环境切换设置项进行填充
     */
    public static void applyEnvironment(Context context){
        // A null context leaves every URL untouched.
        if(context!=null) {
            if (AppConfig.debugEnabled) {
                EnvironmentConfig.setEnvironment(context);
            }
            else {
                // Release builds ignore the saved choice and always use the online set, with the
                // buyflow side set to ONLINE to match.
                AppConfig.psApiUrl = AppConfig.psApiOnlineUrl;
                AppConfig.ucApiUrl = AppConfig.ucApiOnlineUrl;
                // mainApiUrl is copied from mainApi*Url fields that updateDomains never writes, so
                // they keep whatever AppConfig already holds.
                AppConfig.mainApiUrl = AppConfig.mainApiOnlineUrl;

                com.jm.android.buyflow.network.EnvironmentConfig.setEnvironment(JMEnvironment.ONLINE);
            }
        }
    }
    /**
     * 设置环境
     */
    private static void setEnvironment(Context context) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(context);
        // A missing key yields 4, which hits the default branch, so a debug build with no saved
        // choice still uses online URLs.
        int currentEnvironment = prefsHelper.getInt("environment", 4);
        // Values 0, 1 and 3 pick the RD, ST and SIT URL sets with the matching buyflow network
        // environment. Any value outside 0 to 3 falls back to online.
        switch (currentEnvironment) {
            case 0:
                // 研发环境
                AppConfig.psApiUrl = AppConfig.psApiRdUrl;
                AppConfig.ucApiUrl = AppConfig.ucApiRdUrl;
                AppConfig.mainApiUrl = AppConfig.mainApiRdUrl;
                com.jm.android.buyflow.network.EnvironmentConfig.setEnvironment(JMEnvironment.DEBUG);
                break;
            case 1:
                AppConfig.psApiUrl = AppConfig.psApiStUrl;
                AppConfig.ucApiUrl = AppConfig.ucApiStUrl;
                AppConfig.mainApiUrl = AppConfig.mainApiStUrl;
                com.jm.android.buyflow.network.EnvironmentConfig.setEnvironment(JMEnvironment.ST);
                break;
            // Value 2 reuses the online URLs but sets the buyflow environment to PUB instead of
            // ONLINE.
            case 2:
                AppConfig.psApiUrl = AppConfig.psApiOnlineUrl;
                AppConfig.ucApiUrl = AppConfig.ucApiOnlineUrl;
                AppConfig.mainApiUrl = AppConfig.mainApiOnlineUrl;
                com.jm.android.buyflow.network.EnvironmentConfig.setEnvironment(JMEnvironment.PUB);
                break;
            case 3:
                AppConfig.psApiUrl = AppConfig.psApiSitUrl;
                AppConfig.ucApiUrl = AppConfig.ucApiSitUrl;
                AppConfig.mainApiUrl = AppConfig.mainApiSitUrl;
                com.jm.android.buyflow.network.EnvironmentConfig.setEnvironment(JMEnvironment.SIT);
                break;
            default:
                // 线上环境
                AppConfig.psApiUrl = AppConfig.psApiOnlineUrl;
                AppConfig.ucApiUrl = AppConfig.ucApiOnlineUrl;
                AppConfig.mainApiUrl = AppConfig.mainApiOnlineUrl;
                com.jm.android.buyflow.network.EnvironmentConfig.setEnvironment(JMEnvironment.ONLINE);
                break;
        }
    }


    public static void updateDomains(Context context) {
        // A null context skips both the rebuild and the final applyEnvironment call.
        if (context != null) {
            // The flag defaults to false, so the per-service hosts are
            // used unless the flag was set.
            SharedPreferences sharedPreferences = context.getSharedPreferences("use_new_net_work_1.00", Context.MODE_PRIVATE);
            boolean useNewDomain = sharedPreferences.getBoolean("use_new_domain", false);
            if (useNewDomain) {
                // A null lookup does not throw: string concatenation writes the text null into the
                // URL.
                AppConfig.ucApiOnlineUrl = "https://" + Domain.hosts.get("h2api_normal") + "/ucapi/"; // uc线上环境
                AppConfig.ucApiSitUrl = "https://" + Domain.hosts.get("h2api_sit") + "/ucapi/"; // uc测试环境
                // The St fields take the h2api_pub host here, while the per-service layout below
                // uses the ucapi_st and psapi_st keys.
                AppConfig.ucApiStUrl = "https://" + Domain.hosts.get("h2api_pub") + "/ucapi/"; // uc预发布环境
                // Rd URLs are plain http in both layouts and online URLs are https.
                AppConfig.ucApiRdUrl = "http://" + Domain.hosts.get("h2api_rd") + "/ucapi/"; // uc研发环境

                AppConfig.messageBoxRdUrl = "http://" + Domain.hosts.get("h2api_rd") + "/mbapi/";// messagebox 研发环境
                AppConfig.messageBoxPubUrl = "https://" + Domain.hosts.get("h2api_pub") + "/mbapi/";// messagebox 预发布环境
                AppConfig.messageBoxSitUrl = "https://" + Domain.hosts.get("h2api_sit") + "/mbapi/";// messagebox 测试环境
                AppConfig.messageBoxOnlineUrl = "https://" + Domain.hosts.get("h2api_normal") + "/mbapi/";// messagebox 线上环境

                AppConfig.psApiOnlineUrl = "https://" + Domain.hosts.get("h2api_normal") + "/psapi/"; // ps 主线上环境
                AppConfig.psApiSitUrl = "https://" + Domain.hosts.get("h2api_sit") + "/psapi/"; // ps 主测试环境
                AppConfig.psApiStUrl = "https://" + Domain.hosts.get("h2api_pub") + "/psapi/"; // ps 主预发布环境
                AppConfig.psApiRdUrl = "http://" + Domain.hosts.get("h2api_rd") + "/psapi/"; // ps 主研发环境

                // Cart and verify-code URLs use http for rd, sit and pub and https only online,
                // whereas uc, messagebox and ps use https for every set but rd.
                AppConfig.cartRdUrl = "http://" + Domain.hosts.get("h2api_rd") + "/cartapi/";
                AppConfig.cartSitUrl = "http://" + Domain.hosts.get("h2api_sit") + "/cartapi/";
                AppConfig.cartPubUrl = "http://" + Domain.hosts.get("h2api_pub") + "/cartapi/";
                AppConfig.cartOnlineUrl = "https://" + Domain.hosts.get("h2api_normal") + "/cartapi/";

                AppConfig.verifyCodeRdUrl = "http://" + Domain.hosts.get("h2api_rd") + "/verifyapi/";
                AppConfig.verifyCodeSitUrl = "http://" + Domain.hosts.get("h2api_sit") + "/verifyapi/";
                AppConfig.verifyCodePubUrl = "http://" + Domain.hosts.get("h2api_pub") + "/verifyapi/";
                AppConfig.verifyCodeOnlineUrl = "https://" + Domain.hosts.get("h2api_normal") + "/verifyapi/";
            } else {
                // Per-service layout: each service and environment has its own host key and the
                // URL path is just the root.
                AppConfig.ucApiOnlineUrl = "https://" + Domain.hosts.get("ucapi_normal") + "/"; // uc线上环境
                AppConfig.ucApiSitUrl = "https://" + Domain.hosts.get("ucapi_sit") + "/"; // uc测试环境
                AppConfig.ucApiStUrl = "https://" + Domain.hosts.get("ucapi_st") + "/"; // uc预发布环境
                AppConfig.ucApiRdUrl = "http://" + Domain.hosts.get("ucapi_rd") + "/"; // uc研发环境

                AppConfig.messageBoxRdUrl = "http://" + Domain.hosts.get("messagebox_rd") + "/";// messagebox 研发环境
                AppConfig.messageBoxPubUrl = "https://" + Domain.hosts.get("messagebox_pub") + "/";// messagebox 预发布环境
                AppConfig.messageBoxSitUrl = "https://" + Domain.hosts.get("messagebox_sit") + "/";// messagebox 测试环境
                AppConfig.messageBoxOnlineUrl = "https://" + Domain.hosts.get("messagebox_normal") + "/";// messagebox 线上环境

                AppConfig.psApiOnlineUrl = "https://" + Domain.hosts.get("psapi_normal") + "/"; // ps 主线上环境
                AppConfig.psApiSitUrl = "https://" + Domain.hosts.get("psapi_sit") + "/"; // ps 主测试环境
                AppConfig.psApiStUrl = "https://" + Domain.hosts.get("psapi_st") + "/"; // ps 主预发布环境
                AppConfig.psApiRdUrl = "http://" + Domain.hosts.get("psapi_rd") + "/"; // ps 主研发环境

                AppConfig.cartRdUrl = "http://" + Domain.hosts.get("cart_base_rd") + "/";
                AppConfig.cartSitUrl = "http://" + Domain.hosts.get("cart_base_sit") + "/";
                AppConfig.cartPubUrl = "http://" + Domain.hosts.get("cart_base_pub") + "/";
                AppConfig.cartOnlineUrl = "https://" + Domain.hosts.get("cart_base_normal") + "/";

                AppConfig.verifyCodeRdUrl = "http://" + Domain.hosts.get("verify_code_rd") + "/";
                AppConfig.verifyCodeSitUrl = "http://" + Domain.hosts.get("verify_code_sit") + "/";
                AppConfig.verifyCodePubUrl = "http://" + Domain.hosts.get("verify_code_pub") + "/";
                AppConfig.verifyCodeOnlineUrl = "https://" + Domain.hosts.get("verify_code_normal") + "/";
            }

            // Runs last so the freshly built sets are the ones copied into psApiUrl and ucApiUrl;
            // without it those keep the strings copied before the rebuild.
            applyEnvironment(context);
        }
    }
}
