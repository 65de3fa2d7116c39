/*
 * Fetches the message notice from one of four H2 API hosts, chosen by an environment number saved
 * in shared preferences. The site and client version come from the HTTPHEAD settings database,
 * with fallbacks. The request is a signed POST whose default error toast is off. The given
 * CommonRspHandler is both the response parser and the parameter listener.
 */
package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;

public class MessageNoticeApi {

    /**
     * These static fields copy the ServerUrls values once, when the class is initialised; later
     * changes to ServerUrls are not seen here.
     */
    private static String hostOnline = ServerUrls.h2ApiRdUrl;
    private static String hostPreview = ServerUrls.h2ApiPubUrl;
    private static String hostTest = ServerUrls.h2ApiSitUrl;
    private static String hostDefault = ServerUrls.h2ApiNormalUrl;

    // Picks the API host for the environment stored in preferences
    private static String selectHost(Context context) {
        String host;
        // If no value is stored, the default of 4 hits the default branch and selects hostDefault.
        int environment = SharedPrefsManager.getInstance(context).getInt("environment", 4);
        switch (environment) {
            case 0:
                host = hostOnline;
                break;
            case 1:
            // Environments 1 and 2 both map to the preview host.
            case 2:
                host = hostPreview;
                break;
            case 3:
                host = hostTest;
                break;
            default:
                host = hostDefault;
                break;
        }
        return host;
    }

    public static void requestNotice(Context context, CommonRspHandler handler) {
        String path = "/v2/Message/Notice";
        String host = selectHost(context);
        HashMap<String, String> params = new HashMap<>();
        SettingManager manager = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        // The site falls back to "bj" and client_v falls back to the app version when the settings
        // database has no value.
        params.put("site", manager.getString("site", "bj"));
        params.put("platform", "android");
        params.put("client_v", manager.getString("client_v", ServerUrls.appVersion));
        // Error toasts are turned off, so failures reach only the handler.
        ApiRequest request = new ApiBuilder(host, path).setParams(params)
                .setNetResponse(handler)
                .setDefaultErrorToast(false)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(handler)
                .build();
        request.signRequest();
    }
}
