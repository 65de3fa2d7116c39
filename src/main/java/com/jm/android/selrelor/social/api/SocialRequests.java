package com.jm.android.selrelor.social.api;

import android.content.Context;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.config.ApiTool.MethodType;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.Map;

/**
 * Static helpers that send every social request through ApiBuilder. The overloads differ only in
 * target host, HTTP method, whether parameters are a map or a raw body string, and whether a
 * Context is supplied.
 */
public class SocialRequests {

    public static void sendWithHost(RspRequestListener listener, Map<String, String> param, String hostUrl, String requestUrl,
                                    MethodType type, BaseJsonData entityBase) {
        // A null context never passes the instanceof check below, so requests made through this
        // overload carry no sell source.
        sendWithHost(null, listener, param, hostUrl, requestUrl, type, entityBase);
    }

    /**
     * Map variant: the entries go to setParams, whereas the String overloads hand their text to
     * setBody.
     */
    public static void sendWithHost(Context context, RspRequestListener listener, Map<String, String> param, String hostUrl,
                                    String requestUrl, MethodType type, BaseJsonData entityBase) {
        ApiBuilder apiBuilder = new ApiBuilder(hostUrl, requestUrl)
                .setParams(param)
                .setNetResponse(entityBase)
                .setMethodType(type)
                .setListener(listener);
        // Only a Context that implements ISellSource contributes sell-source data. Any other
        // Context, or null, is skipped without error.
        if (context instanceof ISellSource) {
            apiBuilder.setSellSource((ISellSource) context);
        }
        // execute() starts the request and this method returns at once; results arrive only
        // through the listener.
        apiBuilder.build().execute();
    }

    public static void sendWithHost(RspRequestListener listener, String strParams, String hostUrl, String requestUrl,
                                    MethodType type, BaseJsonData entityBase) {
        sendWithHost(null, listener, strParams, hostUrl, requestUrl, type, entityBase);
    }

    /**
     * String variant: strParams is passed to setBody unchanged, so the caller must already have
     * encoded it in the format the endpoint expects.
     */
    public static void sendWithHost(Context context, RspRequestListener listener, String strParams, String hostUrl,
                                    String requestUrl, MethodType type, BaseJsonData entityBase) {
        ApiBuilder apiBuilder = new ApiBuilder(hostUrl, requestUrl)
                .setBody(strParams)
                .setNetResponse(entityBase)
                .setMethodType(type)
                .setListener(listener);
        if (context instanceof ISellSource) {
            apiBuilder.setSellSource((ISellSource) context);
        }
        apiBuilder.build().execute();
    }

    /**
     * Default-host overloads always target ServerUrls.socialDefaultUrl.
     */
    public static void sendToDefaultHost(RspRequestListener listener, Map<String, String> param, String requestUrl,
                                         MethodType type, BaseJsonData entityBase) {
        sendWithHost(listener, param, ServerUrls.socialDefaultUrl, requestUrl, type, entityBase);
    }

    /**
     * This is the only default-host overload with a map that can attach a sell source, through the
     * Context it forwards.
     */
    public static void sendToDefaultHost(Context context, RspRequestListener listener, Map<String, String> param,
                                         String requestUrl, MethodType type, BaseJsonData entityBase) {
        sendWithHost(context, listener, param, ServerUrls.socialDefaultUrl, requestUrl, type, entityBase);
    }

    /**
     * No Context overload exists for string bodies on the default host, so these requests never
     * carry a sell source.
     */
    public static void sendToDefaultHost(RspRequestListener listener, String strParams, String requestUrl,
                                         MethodType type, BaseJsonData entityBase) {
        sendWithHost(listener, strParams, ServerUrls.socialDefaultUrl, requestUrl, type, entityBase);
    }

    /**
     * Alt-host overloads always target ServerUrls.liveDefaultUrl.
     */
    public static void sendToAltHost(RspRequestListener listener, String strParams, String requestUrl,
                                     MethodType type, BaseJsonData entityBase) {
        sendWithHost(listener, strParams, ServerUrls.liveDefaultUrl, requestUrl, type, entityBase);
    }

    public static void sendToAltHost(RspRequestListener listener, Map<String, String> param, String requestUrl,
                                     MethodType type, BaseJsonData entityBase) {
        sendWithHost(listener, param, ServerUrls.liveDefaultUrl, requestUrl, type, entityBase);
    }

    /**
     * The request always goes to ServerUrls.csChatNormalDefaultUrl.
     */
    public static void sendToImHost(RspRequestListener listener, Map<String, String> param, String requestUrl,
                                     MethodType type, BaseJsonData entityBase, String server) {
        sendWithHost(listener, param, ServerUrls.csChatNormalDefaultUrl, requestUrl, type, entityBase);
    }

    public static void sendToImHost(RspRequestListener listener, String strParams, String requestUrl,
                                    MethodType type, BaseJsonData entityBase) {
        sendWithHost(listener, strParams, ServerUrls.csChatNormalDefaultUrl, requestUrl, type, entityBase);
    }

    public static void sendPost(RspRequestListener listener, Map<String, String> param, String requestUrl, BaseJsonData entityBase) {
        sendToDefaultHost(listener, param, requestUrl, MethodType.POST, entityBase);
    }

    public static void sendPost(Context context, RspRequestListener listener, Map<String, String> param, String requestUrl,
                                BaseJsonData entityBase) {
        sendToDefaultHost(context, listener, param, requestUrl, MethodType.POST, entityBase);
    }

    /**
     * The Class variants wrap cls in a FastJsonCommonHandler, so the response is parsed into that
     * BaseRsp subclass.
     */
    public static void sendPostClass(RspRequestListener listener, Map<String, String> param, String requestUrl,
                                     Class<? extends BaseRsp> cls) {
        sendToDefaultHost(listener, param, requestUrl, MethodType.POST, new FastJsonCommonHandler(cls));
    }

    public static void sendPostClass(Context context, RspRequestListener listener, Map<String, String> param, String requestUrl,
                                     Class<? extends BaseRsp> cls) {
        sendToDefaultHost(context, listener, param, requestUrl, MethodType.POST, new FastJsonCommonHandler(cls));
    }

    public static void sendPostClass(RspRequestListener listener, String strParams, String requestUrl, Class<? extends BaseRsp> cls) {
        sendToDefaultHost(listener, strParams, requestUrl, MethodType.POST, new FastJsonCommonHandler(cls));
    }

    public static void sendGet(RspRequestListener listener, Map<String, String> param, String requestUrl, BaseJsonData entityBase) {
        sendToDefaultHost(listener, param, requestUrl, MethodType.GET, entityBase);
    }

    public static void sendGet(Context context, RspRequestListener listener, Map<String, String> param, String requestUrl, BaseJsonData entityBase) {
        sendToDefaultHost(context, listener, param, requestUrl, MethodType.GET, entityBase);
    }

    public static void sendGetClass(RspRequestListener listener, Map<String, String> param, String requestUrl, Class<? extends BaseRsp> cls) {
        sendToDefaultHost(listener, param, requestUrl, MethodType.GET, new FastJsonCommonHandler(cls));
    }

    public static void sendGetClass(Context context, RspRequestListener listener, Map<String, String> param, String requestUrl,
                                    Class<? extends BaseRsp> cls) {
        sendToDefaultHost(context, listener, param, requestUrl, MethodType.GET, new FastJsonCommonHandler(cls));
    }

    //----------------------------------------live special---------------------------------------------------------------
    public static void sendAltHostPost(RspRequestListener listener, Map<String, String> param, String requestUrl, BaseJsonData entityBase) {
        sendToAltHost(listener, param, requestUrl, MethodType.POST, entityBase);
    }

    public static void sendAltHostPost(RspRequestListener listener, String strParams, String requestUrl, BaseJsonData entityBase) {
        sendToAltHost(listener, strParams, requestUrl, MethodType.POST, entityBase);
    }

    public static void sendAltHostGet(RspRequestListener listener, String strParams, String requestUrl, BaseJsonData entityBase) {
        sendToAltHost(listener, strParams, requestUrl, MethodType.GET, entityBase);
    }

    public static void sendAltHostGet(RspRequestListener listener, Map<String, String> param, String requestUrl, BaseJsonData entityBase) {
        sendToAltHost(listener, param, requestUrl, MethodType.GET, entityBase);
    }

    public static void sendAltHostPostClass(RspRequestListener listener, String strParams, String requestUrl, Class<? extends BaseRsp> cls) {
        sendToImHost(listener, strParams, requestUrl, MethodType.POST, new FastJsonCommonHandler(cls, true));
    }

    //----------------------------------------im special---------------------------------------------------------------
    public static void sendPostClassNoType(RspRequestListener listener, Map<String, String> param, String requestUrl, Class<? extends BaseRsp> cls) {
        // Delegates with a null type.
        sendPostClassWithType(listener, param, requestUrl, cls, null);
    }

    public static void sendPostClassWithType(RspRequestListener listener, Map<String, String> param, String requestUrl, Class<? extends BaseRsp> cls, String type) {
        sendToImHost(listener, param, requestUrl, MethodType.POST, new FastJsonCommonHandler(cls, true), type);
    }
    //------------------------ak special-----------------------------------------------------------------------------

    public static void sendToAkHost(RspRequestListener listener, String strParams, String requestUrl,
                                    MethodType type, BaseJsonData entityBase) {
        // Ak overloads always target ServerUrls.loanDefaultUrl.
        sendWithHost(listener, strParams, ServerUrls.loanDefaultUrl, requestUrl, type, entityBase);
    }

    public static void sendToAkHostPost(RspRequestListener listener, String strParams, String requestUrl, BaseJsonData jsonEntityBase) {
        sendToAkHost(listener, strParams, requestUrl, MethodType.POST, jsonEntityBase);
    }

    public static void sendToAltHostPost(RspRequestListener listener, String strParams, String requestUrl, BaseJsonData jsonEntityBase) {
        // Sends to the same host and with the same method as sendAltHostPost(listener, strParams,
        // requestUrl, entityBase).
        String host_url = ServerUrls.liveDefaultUrl;
        sendWithHost(listener, strParams, host_url, requestUrl, MethodType.POST, jsonEntityBase);
    }
}
