/*
 * Sends the social module's HTTP requests as static calls that all end in the four sendWithHost
 * overloads. Those overloads fill an ApiBuilder with the host, path, parameters, reply parser,
 * method and listener, then build and execute it. Map parameters go in through setParams and
 * string parameters through setBody. The other methods only fix the host (the social, live, chat
 * or loan default URL in ServerUrls) or the method, or wrap a response class in a
 * FastJsonCommonHandler. The ApiCallback forms near the end reach the same path through execute,
 * and the class keeps no state of its own, so calls need no set order.
 */
package com.jm.android.selrelor.social.api;

import android.content.Context;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.config.ApiTool.MethodType;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.ApiTask;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

public class SocialRequests {

    /**
     * Context-free form: it passes a null context, so no sell source is ever attached to the
     * request.
     */
    public static void sendWithHost(RspRequestListener listener, Map<String, String> param, String hostUrl, String requestUrl,
                                    MethodType type, BaseJsonData entityBase) {
        sendWithHost(null, listener, param, hostUrl, requestUrl, type, entityBase);
    }

    /**
     * Sends Map parameters through setParams. Only a context that also implements ISellSource is
     * given to the builder, as its sell source; a plain Context or null changes nothing.
     */
    public static void sendWithHost(Context context, RspRequestListener listener, Map<String, String> param, String hostUrl,
                                    String requestUrl, MethodType type, BaseJsonData entityBase) {
        ApiBuilder apiBuilder = new ApiBuilder(hostUrl, requestUrl)
                .setParams(param)
                .setNetResponse(entityBase)
                .setMethodType(type)
                .setListener(listener);
        // instanceof is false for null, so the null context from the shorter overloads never
        // reaches the cast.
        if (context instanceof ISellSource) {
            apiBuilder.setSellSource((ISellSource) context);
        }
        // Builds and starts the request in one step. Nothing is kept between calls, so each call
        // makes a fresh ApiBuilder.
        apiBuilder.build().execute();
    }

    /**
     * String-parameter counterpart that passes a null context.
     */
    public static void sendWithHost(RspRequestListener listener, String strParams, String hostUrl, String requestUrl,
                                    MethodType type, BaseJsonData entityBase) {
        sendWithHost(null, listener, strParams, hostUrl, requestUrl, type, entityBase);
    }

    /**
     * Same steps as the Map form, except the string becomes the request body through setBody
     * instead of going through setParams.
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
     * Fixes the host to ServerUrls.socialDefaultUrl; the method and the parser stay the caller's
     * choice.
     */
    public static void sendToDefaultHost(RspRequestListener listener, Map<String, String> param, String requestUrl,
                                         MethodType type, BaseJsonData entityBase) {
        sendWithHost(listener, param, ServerUrls.socialDefaultUrl, requestUrl, type, entityBase);
    }

    /**
     * Context variant, so a caller that implements ISellSource gets its sell source attached.
     */
    public static void sendToDefaultHost(Context context, RspRequestListener listener, Map<String, String> param,
                                         String requestUrl, MethodType type, BaseJsonData entityBase) {
        sendWithHost(context, listener, param, ServerUrls.socialDefaultUrl, requestUrl, type, entityBase);
    }

    public static void sendToDefaultHost(RspRequestListener listener, String strParams, String requestUrl,
                                         MethodType type, BaseJsonData entityBase) {
        sendWithHost(listener, strParams, ServerUrls.socialDefaultUrl, requestUrl, type, entityBase);
    }

    /**
     * Targets ServerUrls.liveDefaultUrl with a string body.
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
     * Sends Map parameters to ServerUrls.csChatNormalDefaultUrl.
     */
    public static void sendToImHost(RspRequestListener listener, Map<String, String> param, String requestUrl,
                                     MethodType type, BaseJsonData entityBase, String server) {
        sendWithHost(listener, param, ServerUrls.csChatNormalDefaultUrl, requestUrl, type, entityBase);
    }

    public static void sendToImHost(RspRequestListener listener, String strParams, String requestUrl,
                                    MethodType type, BaseJsonData entityBase) {
        sendWithHost(listener, strParams, ServerUrls.csChatNormalDefaultUrl, requestUrl, type, entityBase);
    }

    /**
     * POST to the social host with a parser supplied by the caller.
     */
    public static void sendPost(RspRequestListener listener, Map<String, String> param, String requestUrl, BaseJsonData entityBase) {
        sendToDefaultHost(listener, param, requestUrl, MethodType.POST, entityBase);
    }

    public static void sendPost(Context context, RspRequestListener listener, Map<String, String> param, String requestUrl,
                                BaseJsonData entityBase) {
        sendToDefaultHost(context, listener, param, requestUrl, MethodType.POST, entityBase);
    }

    /**
     * Wraps cls in a FastJsonCommonHandler so the reply is parsed into that BaseRsp subclass, then
     * POSTs the map to the social host.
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

    /**
     * GET counterpart of sendPost on the social host.
     */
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
        // Live host, POST with Map parameters.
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
        // Unlike the live-host methods around it, this one goes through sendToImHost to the chat
        // host. It builds the handler with the two-argument FastJsonCommonHandler constructor.
        sendToImHost(listener, strParams, requestUrl, MethodType.POST, new FastJsonCommonHandler(cls, true));
    }

    //----------------------------------------im special---------------------------------------------------------------
    public static void sendPostClassNoType(RspRequestListener listener, Map<String, String> param, String requestUrl, Class<? extends BaseRsp> cls) {
        // Passes a null type on through sendPostClassWithType to the chat host.
        sendPostClassWithType(listener, param, requestUrl, cls, null);
    }

    public static void sendPostClassWithType(RspRequestListener listener, Map<String, String> param, String requestUrl, Class<? extends BaseRsp> cls, String type) {
        // type is forwarded as the last argument of sendToImHost.
        sendToImHost(listener, param, requestUrl, MethodType.POST, new FastJsonCommonHandler(cls, true), type);
    }
    //------------------------ak special-----------------------------------------------------------------------------

    public static void sendToAkHost(RspRequestListener listener, String strParams, String requestUrl,
                                    MethodType type, BaseJsonData entityBase) {
        // Sends the string body to ServerUrls.loanDefaultUrl.
        sendWithHost(listener, strParams, ServerUrls.loanDefaultUrl, requestUrl, type, entityBase);
    }

    public static void sendToAkHostPost(RspRequestListener listener, String strParams, String requestUrl, BaseJsonData jsonEntityBase) {
        sendToAkHost(listener, strParams, requestUrl, MethodType.POST, jsonEntityBase);
    }

    public static void sendToAltHostPost(RspRequestListener listener, String strParams, String requestUrl, BaseJsonData jsonEntityBase) {
        // Same target as sendToAltHost with POST: the live default URL.
        String host_url = ServerUrls.liveDefaultUrl;
        sendWithHost(listener, strParams, host_url, requestUrl, MethodType.POST, jsonEntityBase);
    }

    public static void sendAltHostPostParams(RspRequestListener listener, Map<String, String> param, String requestUrl,
                                             BaseJsonData entityBase) {
        // Same request as the Map form of sendAltHostPost.
        sendToAltHost(listener, param, requestUrl, MethodType.POST, entityBase);
    }

    public static void sendGetJson(RspRequestListener listener, String strParams, String requestUrl, BaseJsonData entityBase) {
        // Sends a GET carrying the string as its body to the live host.
        sendToAltHost(listener, strParams, requestUrl, MethodType.GET, entityBase);
    }

    public static void sendJsonPostClass(RspRequestListener listener, String strParams, String requestUrl,
                                         Class<? extends BaseRsp> cls) {
        // Delegates to the string form of sendPostClass, so the body is POSTed to the social host.
        sendPostClass(listener, strParams, requestUrl, cls);
    }

    /**
     * The ApiCallback forms below send like the listener forms above (same hosts and methods);
     * the callback gets the request and the handler its reply was parsed into.
     */
    public static void execute(ApiCallback callback, Map<String, String> param, String hostUrl, String requestUrl,
                               MethodType type, ApiResponse2 handler) {
        // One parser is resolved and used twice: as the ApiTask's default JSON data and as the
        // builder's reply parser. The callback's request therefore refers to the same object the
        // reply is parsed into.
        BaseJsonData parser = parserOf(handler);
        // The ApiTask gets its own copy of param (empty if param is null) and a numeric method
        // code: GET maps to 0 and every other MethodType maps to 1. The task is not executed here;
        // it is only carried inside the listener.
        ApiTask request = new ApiTask(null, hostUrl, requestUrl, copy(param), type == MethodType.GET ? 0 : 1)
                .withDefaultJsonData(parser);
        // The builder sends the caller's original param map, not the copy; the wrapping listener
        // pairs the callback with the request built above.
        sendWithHost(new ApiCallbackListener(callback, request), param, hostUrl, requestUrl, type, parser);
    }

    public static void execute(ApiCallback callback, String strParams, String hostUrl, String requestUrl,
                               MethodType type, ApiResponse2 handler) {
        BaseJsonData parser = parserOf(handler);
        // A string body has no Map parameters, so the task's map starts empty. The method code
        // follows the same rule: GET gives 0, anything else gives 1.
        ApiTask request = new ApiTask(null, hostUrl, requestUrl, new HashMap<String, String>(),
                type == MethodType.GET ? 0 : 1).withDefaultJsonData(parser);
        sendWithHost(new ApiCallbackListener(callback, request), strParams, hostUrl, requestUrl, type, parser);
    }

    /**
     * POST to the live host with a string body.
     */
    public static void requestJson(ApiCallback callback, String strParams, String requestUrl, ApiResponse2 handler) {
        execute(callback, strParams, ServerUrls.liveDefaultUrl, requestUrl, MethodType.POST, handler);
    }

    /**
     * GET to the live host with a string body.
     */
    public static void requestVerifyJson(ApiCallback callback, String strParams, String requestUrl, ApiResponse2 handler) {
        execute(callback, strParams, ServerUrls.liveDefaultUrl, requestUrl, MethodType.GET, handler);
    }

    /**
     * GET to the live host with Map parameters.
     */
    public static void requestLiveMap(ApiCallback callback, Map<String, String> param, String requestUrl, ApiResponse2 handler) {
        execute(callback, param, ServerUrls.liveDefaultUrl, requestUrl, MethodType.GET, handler);
    }

    public static void requestGratuityMap(ApiCallback callback, Map<String, String> param, String requestUrl,
                                          ApiResponse2 handler) {
        // POST to the live host with Map parameters.
        execute(callback, param, ServerUrls.liveDefaultUrl, requestUrl, MethodType.POST, handler);
    }

    public static void postOnYServer(ApiCallback callback, Map<String, String> param, String requestUrl, ApiResponse2 handler) {
        // Both postOnYServer overloads POST to the live host.
        execute(callback, param, ServerUrls.liveDefaultUrl, requestUrl, MethodType.POST, handler);
    }

    public static void postOnYServer(ApiCallback callback, String strParams, String requestUrl, ApiResponse2 handler) {
        execute(callback, strParams, ServerUrls.liveDefaultUrl, requestUrl, MethodType.POST, handler);
    }

    public static void requestMap(ApiCallback callback, Map<String, String> param, String requestUrl, ApiResponse2 handler) {
        // POST to the social host through post().
        post(callback, param, requestUrl, handler);
    }

    public static void requestMapForClass(ApiCallback callback, Map<String, String> param, String requestUrl,
                                          Class<? extends BaseRsp> cls) {
        // POST to the social host with the reply parsed into cls.
        postForClass(callback, param, requestUrl, cls);
    }

    /**
     * GET to the social host through get().
     */
    public static void requestShowMap(ApiCallback callback, Map<String, String> param, String requestUrl, ApiResponse2 handler) {
        get(callback, param, requestUrl, handler);
    }

    public static void post(ApiCallback callback, Map<String, String> param, String requestUrl, ApiResponse2 handler) {
        // Social default host, POST; requestMap and the Map form of postForClass build on this.
        execute(callback, param, ServerUrls.socialDefaultUrl, requestUrl, MethodType.POST, handler);
    }

    public static void get(ApiCallback callback, Map<String, String> param, String requestUrl, ApiResponse2 handler) {
        execute(callback, param, ServerUrls.socialDefaultUrl, requestUrl, MethodType.GET, handler);
    }

    public static void postForClass(ApiCallback callback, Map<String, String> param, String requestUrl,
                                    Class<? extends BaseRsp> cls) {
        // FastJsonCommonHandler is accepted as an ApiResponse2 here and as a BaseJsonData
        // elsewhere, so parserOf returns this same object rather than a new handler.
        post(callback, param, requestUrl, new FastJsonCommonHandler(cls));
    }

    public static void postForClass(ApiCallback callback, String strParams, String requestUrl, Class<? extends BaseRsp> cls) {
        // String-body variant that goes straight to execute on the social host.
        execute(callback, strParams, ServerUrls.socialDefaultUrl, requestUrl, MethodType.POST, new FastJsonCommonHandler(cls));
    }

    public static void getForClass(ApiCallback callback, Map<String, String> param, String requestUrl,
                                   Class<? extends BaseRsp> cls) {
        get(callback, param, requestUrl, new FastJsonCommonHandler(cls));
    }

    /** A handler that is no BaseJsonData (a bare ApiResponse2) has the reply parsed by a plain handler. */
    private static BaseJsonData parserOf(ApiResponse2 handler) {
        return handler instanceof BaseJsonData ? (BaseJsonData) handler : new FastJsonCommonHandler();
    }

    /**
     * Returns a new HashMap every time: empty for null, otherwise a shallow copy, so later edits
     * to the caller's map do not change the ApiTask's parameters.
     */
    private static Map<String, String> copy(Map<String, String> param) {
        return param == null ? new HashMap<String, String>() : new HashMap<String, String>(param);
    }
}
