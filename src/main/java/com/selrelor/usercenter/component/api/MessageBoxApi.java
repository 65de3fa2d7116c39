/*
 * Builds and issues POST requests for the message box: message lists, message categories, message
 * operations, box settings and the check for new pushes. Each public method fills a string
 * parameter map and gets its base URL from getBaseUrl, which reads the stored environment setting.
 * The exception is attention, which takes both host and path from a complete URL. The map and the
 * caller's handler then go to an ApiBuilder, and signRequest is called on the built request. The
 * handler is registered both as the response object and as the parameter listener, so it must
 * implement BaseJsonData and ApiRequest.ApiWithParamListener or the casts throw
 * ClassCastException.
 */
package com.selrelor.usercenter.component.api;

import android.content.Context;
import android.net.Uri;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.usercenter.component.pojo.MsgConfigDetail;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>消息推送接口</p>
 */
public class MessageBoxApi {
    /**
     * These four are read once, when the class initializes, so each holds whatever ServerUrls had
     * at that moment. getBaseUrl chooses among them.
     */
    private static String URL_MESSAGE_BOX_TEST = ServerUrls.h2ApiRdUrl;
    private static String URL_MESSAGE_BOX_PUB = ServerUrls.h2ApiPubUrl;
    private static String URL_MESSAGE_BOX_SIT = ServerUrls.h2ApiSitUrl;
    private static String URL_MESSAGE_BOX_NOR = ServerUrls.h2ApiNormalUrl;


    /**
     * 获取消息列表
     */
    private static final String URL_MESSAGE_LIST = "v2/Message/List";
    /**
     * 操作消息
     */
    private static final String URL_MESSAGE_OPE = "Message/Operate";
    /**
     * 获取消息类型
     */
    private static final String URL_MESSAGE_TYPES = "v2/Message/CatList";
    /**
     * 获取是否有新推送
     */
    private static final String URL_MESSAGE_NOTICE = "v2/Message/Notice";

    /**
     * 根据类型获取该类型下的消息列表
     */
    public static void getMessageListByType(Context context, long typeId, int limit,
                                            long timestamp, long messageId, String order,
                                            CommonRspHandler handler) {
        // These URL constants have no leading slash; the builder call below prepends one.
        String url = URL_MESSAGE_LIST;
        HashMap<String, String> param = new HashMap<String, String>();

        // typeId and limit are sent on every call, converted to decimal strings.
        param.put("typeId", "" + typeId);
        param.put("limit", "" + limit);
        // A timestamp of -1 means no cursor, so only typeId and limit go out. Any other value adds
        // timestamp, messageId and order together, e.g. timestamp 1500 and messageId 42 add
        // "1500", "42" and order unchanged.
        if (timestamp != -1) {
            param.put("timestamp", "" + timestamp);
            param.put("messageId", "" + messageId);
            param.put("order", order);
        }

        // The handler fills two roles, response target and parameter listener, through two casts
        // that fail at run time if it lacks either type.
        ApiRequest request = new ApiBuilder(getBaseUrl(context), "/" + url)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        request.signRequest();
    }

    /**
     * Sends a POST to an endpoint given as a complete URL instead of going through getBaseUrl, so
     * the environment setting has no effect here.
     */
    public static void attention(String follow_api, CommonRspHandler handler) {
        HashMap<String, String> param = new HashMap<String, String>();
        Uri api = Uri.parse(follow_api);
        String host = api.getScheme() + "://" + api.getHost();
        String path = api.getPath();
        Set<String> names = api.getQueryParameterNames();
        // Query parameters move into the POST map. For a repeated key getQueryParameter returns
        // the first value, so later values of that key are not sent.
        for (String key : names) {
            param.put(key, api.getQueryParameter(key));
        }

        ApiRequest request = new ApiBuilder(host, path)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        request.signRequest();
    }

    /**
     * 获取所有消息类型
     */
    public static void getMessageTypes(Context context, CommonRspHandler handler) {
        String url = URL_MESSAGE_TYPES;
        // No parameters are added; the empty map is still passed to the builder.
        HashMap<String, String> param = new HashMap<String, String>();

        ApiRequest request = new ApiBuilder(getBaseUrl(context), "/" + url)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        request.signRequest();
    }

    /**
     * 根据消息id操作消息
     *
     * @param ids 消息id
     * @param ope 操作类型
     */
    public static void opeMessageByIds(Context context, String typeId, String ids, String ope,
                                       CommonRspHandler handler) {
        String url = URL_MESSAGE_OPE;
        HashMap<String, String> param = new HashMap<String, String>();
        // ids is forwarded as one unchanged string under messageIds, and ope goes under op.
        param.put("messageIds", ids);
        param.put("typeId", typeId);
        param.put("op", ope);

        ApiRequest request = new ApiBuilder(getBaseUrl(context), "/" + url)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        request.signRequest();
    }


    /**
     * 获取消息盒子配置项
     **/
    public static void getMbConfig(Context context, CommonRspHandler handler) {
        String path = "MessageBoxSetting/GetConfig";
        Map<String, String> param = new HashMap<String, String>();
        // Fills platform, client_v, source and site before the request is built.
        putAllParams(context, param);
        ApiRequest apiRequest = new ApiBuilder(getBaseUrl(context), "/" + path)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        apiRequest.signRequest();
    }

    /**
     * 设置消息盒子配置项(单项)
     **/
    public static void updateMbConfig(Context context, MsgConfigDetail msgConfig, CommonRspHandler handler) {
        String path = "MessageBoxSetting/UpdateConfig";
        Map<String, String> param = new HashMap<String, String>();
        putAllParams(context, param);
        // These are added after putAllParams and use different keys, so nothing is overwritten.
        // For typeId 3 with isEnabled true, type_id is "3" and status is "1"; a disabled item
        // sends "0".
        param.put("type_id", String.valueOf(msgConfig.getTypeId()));
        param.put("status", String.valueOf(msgConfig.isEnabled() ? 1 : 0));
        ApiRequest apiRequest = new ApiBuilder(getBaseUrl(context), "/" + path)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse((BaseJsonData) handler)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .build();
        apiRequest.signRequest();
    }


    public static void getJMNewJSONTask(Context messageRedService, CommonRspHandler callback) {
        HashMap<String, String> params = new HashMap<>();

        // Reads the HTTPHEAD settings store. When site or client_v is absent, "bj" and
        // ServerUrls.appVersion are used. Unlike putAllParams, no source is sent, and the site
        // fallback is different.
        SettingManager preferences = new SettingManager(messageRedService).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("site", preferences.getString("site", "bj"));
        params.put("platform", "android");
        params.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));

        // This is the only request in this class that passes false to setDefaultErrorToast.
        ApiRequest request = new ApiBuilder(getBaseUrl(messageRedService), "/" + URL_MESSAGE_NOTICE)
                .setParams(params)
                .setNetResponse((BaseJsonData) callback)
                .setDefaultErrorToast(false)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) callback)
                .build();
        request.signRequest();
    }

    /**
     * Writes into the caller's map, replacing any existing platform, client_v, source or site
     * entry. site falls back to the literal "site" rather than "bj".
     */
    private static void putAllParams(Context context, Map<String, String> param) {
        SettingManager jmSettings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("platform", "android");
        param.put("client_v", jmSettings.getString("client_v", ServerUrls.appVersion));
        param.put("source", ServerUrls.currentSourceKey);
        param.put("site", jmSettings.getString("site", "site"));
    }

    private static String getBaseUrl(Context context) {
        String messageBoxUrl;
        // A missing environment key reads as 4, which selects the normal URL.
        int environment = SharedPrefsManager.getInstance(context).getInt("environment", 4);

        // 0: 测试, 1/2: 预发布, 3: sit, 其他: 正式
        switch (environment) {
            case 4:
            // Any value not listed lands here, e.g. 7 or -1, and gets the same normal URL as 4.
            default:
                messageBoxUrl = URL_MESSAGE_BOX_NOR;
                break;
            case 1:
            case 2:
                messageBoxUrl = URL_MESSAGE_BOX_PUB;
                break;
            case 0:
                messageBoxUrl = URL_MESSAGE_BOX_TEST;
                break;
            case 3:
                messageBoxUrl = URL_MESSAGE_BOX_SIT;
                break;
        }
        return messageBoxUrl;
    }
}
