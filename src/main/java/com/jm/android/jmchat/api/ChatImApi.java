/*
 * Static entry points for the private-message endpoints, with no state of their own. Each builds a
 * JSON body (an empty BaseReq, or a BaseReq with a typed body) and sends it through SocialRequests
 * with a FastJson handler for the expected response class. Methods that take a RspRequestListener
 * mostly use the alt-host post or get calls. The ApiCallback overloads use requestJson or execute
 * with the same paths and response classes. sendAutoReceipt supplies its own listener, which only
 * logs the outcome.
 */
package com.jm.android.jmchat.api;

import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmchat.bean.request.ChatIMAddUserReq;
import com.jm.android.jmchat.bean.request.ChatIMSignatureReq;
import com.jm.android.jmchat.bean.request.ChatSendReceiptAutoReq;
import com.jm.android.jmchat.bean.response.ChatIMConfigRsp;
import com.jm.android.jmchat.bean.response.ChatIMDirectLoginRsp;
import com.jm.android.jmchat.bean.response.ChatIMEmojiRsp;
import com.jm.android.jmchat.bean.response.ChatIMIscloseRsp;
import com.jm.android.jmchat.bean.response.ChatIMSignatureRsp;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.jumeisdk.entity.BaseReq;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.selrelor.baselib.request.config.ApiTool.MethodType;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;
import java.util.Map;

public class ChatImApi {

    /**
     * Posts an empty BaseReq; the reply is parsed into ChatIMConfigRsp.
     */
    public static void loadConfig(RspRequestListener listener) {
        String path = "rest/private/message/config";
        BaseReq serviceReq = new BaseReq();
        SocialRequests.sendAltHostPost(listener, serviceReq.toJsonString(), path, new FastJsonCommonHandler<>(ChatIMConfigRsp.class));
    }

    /**
     * The ApiCallback forms below send the same requests as loadConfig, loadFaceList and
     * queryDirectLogin, for the chat client's callbacks.
     */
    public static void loadConfig(ApiCallback callback) {
        SocialRequests.requestJson(callback, new BaseReq().toJsonString(), "rest/private/message/config",
                new FastJsonCommonHandler<>(ChatIMConfigRsp.class));
    }

    public static void loadFaceList(ApiCallback callback) {
        // Unlike the listener form, this passes ServerUrls.liveDefaultUrl as the host and uses GET
        // with an empty body.
        SocialRequests.execute(callback, "", ServerUrls.liveDefaultUrl, "rest/private/message/getFaceList", MethodType.GET,
                new FastJsonCommonHandler<>(ChatIMEmojiRsp.class));
    }

    public static void queryDirectLogin(ApiCallback callback) {
        SocialRequests.requestJson(callback, new BaseReq().toJsonString(), "rest/private/message/allow/login",
                new FastJsonCommonHandler<>(ChatIMDirectLoginRsp.class));
    }

    /**
     * The userId travels inside a ChatIMSignatureReq set as the BaseReq body, not as a top-level
     * field.
     */
    public static void loadSignature(RspRequestListener listener, String userId) {
        String path = "rest/private/message/signature";

        BaseReq serviceReq = new BaseReq();
        ChatIMSignatureReq body = new ChatIMSignatureReq();
        body.userId = userId;
        serviceReq.body = body;
        SocialRequests.sendAltHostPost(listener, serviceReq.toJsonString(), path,
                new FastJsonCommonHandler<>(ChatIMSignatureRsp.class));
    }

    public static void loadFaceList(RspRequestListener listener) {
        String path = "rest/private/message/getFaceList";

        // GET with an empty string as its parameters.
        SocialRequests.sendAltHostGet(listener, "", path,
                new FastJsonCommonHandler<>(ChatIMEmojiRsp.class));
    }

    public static void addUser(String userId, RspRequestListener listener) {
        String path = "rest/private/message/user/add";
        BaseReq serviceReq = new BaseReq();
        ChatIMAddUserReq body = new ChatIMAddUserReq();
        body.userId = userId;
        serviceReq.body = body;

        // This handler is built without a response class, unlike every other call here.
        SocialRequests.sendAltHostPost(listener, serviceReq.toJsonString(), path, new FastJsonCommonHandler<>());
    }

    public static void queryIsClose(String userId, RspRequestListener listener) {
        String path = "show/api/user/private/message/isclose";
        Map<String, String> param = new HashMap<>();
        // A null or empty userId leaves the map empty, so the request is still sent, just without
        // that parameter.
        if (!TextUtils.isEmpty(userId)) {
            param.put("userId", userId);
        }
        // This uses sendGet with query parameters and a "show/api" path rather than an alt-host
        // call.
        SocialRequests.sendGet(listener, param, path,
                new FastJsonCommonHandler<>(ChatIMIscloseRsp.class));
    }

    public static void queryDirectLogin(RspRequestListener listener) {
        String path = "rest/private/message/allow/login";
        BaseReq baseReq = new BaseReq();
        SocialRequests.sendAltHostPost(listener, baseReq.toJsonString(), path,
                new FastJsonCommonHandler<>(ChatIMDirectLoginRsp.class));
    }
    
    /**
     * The request object is itself a BaseReq carrying fromAccount, not a body wrapped in one. The
     * caller gets no result, because the listener is created here.
     */
    public static void sendAutoReceipt(String fromAccount){
    	String path = "rest/txmsg/autoReply";
    	ChatSendReceiptAutoReq req = new ChatSendReceiptAutoReq();
    	req.fromAccount = fromAccount;
    	SocialRequests.sendAltHostPost(new AutoSendReceiptListener(), req.toJsonString(), path, new FastJsonCommonHandler<>(BaseRsp.class));
    }

    /**
     * Calls each super method first and then only logs. Nothing is retried or reported back to the
     * sender.
     */
    private static class AutoSendReceiptListener extends RspRequestListener {

        @Override
        public void onSuccess(RequestResult requestResult) {
            super.onSuccess(requestResult);
            Log.i("AutoSendReceiptListener", "AutoSendReceipt Success: " + requestResult.toString());
        }

        @Override
        public void onError(JMNewError JMNewError) {
            super.onError(JMNewError);
            // The error object is passed as the throwable argument, so its stack trace appears in
            // the log.
            Log.e("AutoSendReceiptListener", "AutoSendReceiptError", JMNewError);
        }

        @Override
        public void onFailed(RequestResult requestResult) {
            super.onFailed(requestResult);
            Log.i("AutoSendReceiptListener", "AutoSendReceipt Failed: " + requestResult.toString());
        }
    }
}
