/*
 * Static wrappers that send each customer service HTTP call. Each builds a path under /api and
 * packs its arguments either as a string map or as a JSON string. It then hands them, with a
 * response class, to SocialRequests, and the given listener or callback receives the parsed reply.
 * changeEnvironment writes ServerUrls.csChatNormalDefaultUrl, a shared host field that the
 * ApiCallback form of sendMsg reads at call time, so it must run before any request meant for the
 * chosen environment. The shorter overloads fill in defaults and delegate to the fuller form.
 */
package com.jm.android.selrelor.social.customerservice.api;

import android.text.TextUtils;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.JMEnvironmentManager;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.selrelor.social.customerservice.bean.NegativeAppraiseReason;
import com.jm.android.selrelor.social.customerservice.bean.req.CSAppraiseReq;
import com.jm.android.selrelor.social.customerservice.bean.req.CSChatQueueReq;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSAppQuestion;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSAppraiseRsp;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSBaseRsp;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSChatQueueRsp;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSCloseDialogRsp;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSDetailRsp;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSEffectiveDialogRsp;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSEmojiRsp;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSInfoDetailRsp;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSUsedSwitchRsp;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CreateCSConversationRsp;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CustomerServiceApis {


    /**
     * Picks the chat host for the given environment by copying one of the fixed ServerUrls values
     * into csChatNormalDefaultUrl; the change is global and lasts until the next call.
     */
    public static void changeEnvironment(JMEnvironmentManager.JMEnvironment environment) {
        if (environment != null) {
            switch (environment) {
                case PUB:
                    ServerUrls.csChatNormalDefaultUrl = ServerUrls.csChatPubUrl;
                    break;
                case SIT:
                    ServerUrls.csChatNormalDefaultUrl = ServerUrls.csChatStDefaultUrl;
                    break;
                case ST:
                    ServerUrls.csChatNormalDefaultUrl = ServerUrls.csChatStUrl;
                    break;
                case DEBUG:
                    ServerUrls.csChatNormalDefaultUrl = ServerUrls.csChatRdUrl;
                    break;
                // Any environment not named above falls back to the normal URL, the same as a null
                // argument.
                default:
                    ServerUrls.csChatNormalDefaultUrl = ServerUrls.csChatNormalUrl;
                    break;
            }
        } else {
            // A null environment also gets the normal URL, so every call writes the field.
            ServerUrls.csChatNormalDefaultUrl = ServerUrls.csChatNormalUrl;
        }
    }


    /**
     * 创建客服会话
     * 请求url:    /api/dialog/custom/createDialog
     */
    public static void requestCreateCSConversation(String groupId, final boolean isCreateDialog, final RspRequestListener listener) {
        // Delegates with a null imType, so both forms reach the same endpoint.
        requestCreateCSConversation(groupId, isCreateDialog, listener, null);
    }

    /**
     * 创建客服会话
     * 请求url:    /api/dialog/custom/createDialog
     *
     * @param imType         IM 类型
     */
    public static void requestCreateCSConversation(String groupId, final boolean isCreateDialog, final RspRequestListener listener, String imType) {
        String url = "/api/dialog/custom/createDialog";

        Map<String, String> param = new HashMap<String, String>();
        param.put("groupid", groupId);
        // The map holds only strings, so the flag travels as the text "true" or "false".
        param.put("isCreateDialog", String.valueOf(isCreateDialog));

        // imType is passed through as given; what a null value selects is decided inside
        // sendPostClassWithType.
        SocialRequests.sendPostClassWithType(listener, param, url, CreateCSConversationRsp.class, imType);

    }

    /**
     * 发送消息
     * 请求链接：/api/message/sendMsg
     */
    public static void sendMsg(final String reqJsonString, RspRequestListener listener) {
        String url = "/api/message/sendMsg";
        // The caller's JSON string is sent as the body exactly as given; nothing here checks it.
        SocialRequests.sendAltHostPostClass(listener, reqJsonString, url, CSBaseRsp.class);
    }

    /** The same request, for a caller that takes the reply as an ApiCallback. */
    public static void sendMsg(final String reqJsonString, ApiCallback callback) {
        // The host is named explicitly from csChatNormalDefaultUrl, read at this moment, so the
        // target follows the last changeEnvironment call; FastJsonCommonHandler parses the reply
        // into CSBaseRsp.
        SocialRequests.execute(callback, reqJsonString, ServerUrls.csChatNormalDefaultUrl, "/api/message/sendMsg",
                ApiTool.MethodType.POST, new FastJsonCommonHandler(CSBaseRsp.class, true));
    }

    /**
     * 获取详细信息
     * 请求url:    /api/dialog/kefuDetail
     */
    public static void getCSDetail(String did, RspRequestListener listener) {
        String url = "/api/dialog/kefuDetail";

        Map<String, String> param = new HashMap<>();
        param.put("did", did);

        // Same path as requestCustomerServiceInfo, but the reply is parsed into CSDetailRsp
        // instead of CSInfoDetailRsp.
        SocialRequests.sendPostClassNoType(listener, param, url, CSDetailRsp.class);
    }

    /**
     * 是否是有效会话
     * 请求url:      /api/dialog/effectiveDialog
     *
     * @param did      会话的id
     * @param listener 返回监听
     */
    public static void effectiveConversation(String did, RspRequestListener listener) {
        String url = "/api/dialog/effectiveDialog";

        Map<String, String> param = new HashMap<>();
        param.put("did", did);

        // Parses the reply only as BaseRsp; requestEffectiveDialog calls the same path and parses
        // into CSEffectiveDialogRsp.
        SocialRequests.sendPostClassNoType(listener, param, url, BaseRsp.class);
    }

    /**
     * 获取 emoji 表情
     * 请求url:     /api/dialog/chatFaceList
     *
     * @param listener 返回监听
     */
    public static void getEmojiList(RspRequestListener listener) {
        String url = "/api/dialog/chatFaceList";

        // The call takes no arguments, so the body is an empty string.
        SocialRequests.sendAltHostPostClass(listener, "", url, CSEmojiRsp.class);
    }

    /**
     * 用户排队
     * 请求url:      /api/dialog/custom/insert/queue
     *
     * @param did      会话的id
     * @param listener 返回监听
     */
    public static void requestQueue(String did, String groupId, RspRequestListener listener) {
        String url = "/api/dialog/custom/insert/queue";

        CSChatQueueReq csChatQueueReq = new CSChatQueueReq();
        csChatQueueReq.did = did;
        csChatQueueReq.groupId = groupId;

        // Unlike the map-based calls, the queue request carries did and groupId as a JSON body.
        String requestJsonString = csChatQueueReq.toJsonString();
        SocialRequests.sendAltHostPostClass(listener, requestJsonString, url, CSChatQueueRsp.class);
    }


    /**
     * 请求客服问题列表
     * 请求url:      /api/faq/queryAppQuestion
     */
    public static void queryAppQuestion(RspRequestListener listener) {
        String url = "/api/faq/queryAppQuestion";
        SocialRequests.sendAltHostPostClass(listener, "", url, CSAppQuestion.class);
    }

    /**
     * 请求客服评价
     * /api/dialog/evaluate/(startLevel)
     */
    public static void requestCSAppraise(final String advise, final int startLevel, RspRequestListener listener) {
        // Passing null for the reasons map makes the URL end right after the star level.
        requestCSAppraise(advise, startLevel, null, listener);
    }

    /**
     * 请求客服评价
     * 请求url:      /api/dialog/evaluate/(startLevel)?evaluateLabel=id1,id2,id3,id4
     */
    public static void requestCSAppraise(final String advise, final int startLevel, final Map<String, NegativeAppraiseReason> negativeAppraiseReasonMap, RspRequestListener listener) {
        // Builds the query suffix from the map keys only; the NegativeAppraiseReason values are
        // never read. Keys "3" and "7" give ?evaluateLabel=3,7, in the map's iteration order,
        // which for a HashMap is not fixed.
        StringBuilder negativeReason = new StringBuilder();
        if (negativeAppraiseReasonMap != null && negativeAppraiseReasonMap.size() != 0) {
            Set<Map.Entry<String, NegativeAppraiseReason>> entries = negativeAppraiseReasonMap.entrySet();
            for (Map.Entry<String, NegativeAppraiseReason> entry : entries) {
                // An empty builder means no key has been added yet, so the first key gets the
                // ?evaluateLabel= prefix and each later key gets a comma.
                if (TextUtils.isEmpty(negativeReason.toString())) {
                    negativeReason.append("?evaluateLabel=").append(entry.getKey());
                } else {
                    negativeReason.append(",").append(entry.getKey());
                }
            }
        }
        // With startLevel 4 and keys "3" and "7" this gives
        // /api/dialog/evaluate/4?evaluateLabel=3,7; with a null or empty map it is just
        // /api/dialog/evaluate/4.
        String url = "/api/dialog/evaluate/" + startLevel + negativeReason.toString();

        CSAppraiseReq csAppraiseReq = new CSAppraiseReq();
        // Only the free-text advice goes in the body; the star level and reasons travel in the
        // URL.
        csAppraiseReq.advise = advise;

        String requestJsonString = csAppraiseReq.toJsonString();
        SocialRequests.sendAltHostPostClass(listener, requestJsonString, url, CSAppraiseRsp.class);
    }


    /**
     * 请求客服详情
     * 请求url:      /api/dialog/kefuDetail
     */
    public static void requestCustomerServiceInfo(String dialogId, RspRequestListener listener) {
        String url = "/api/dialog/kefuDetail";
        Map<String, String> param = new HashMap<String, String>();
        param.put("did", dialogId);
        SocialRequests.sendPostClassNoType(listener, param, url, CSInfoDetailRsp.class);
    }


    /**
     * 请求关闭会话
     * 接口URL：      /api/dialog/custom/closedialog
     */
    public static void requestCloseDialog(RspRequestListener listener) {
        String url = "/api/dialog/custom/closedialog";
        // The body is the JSON form of a newly made CSBaseRsp with its default field values; the
        // reply is parsed as CSCloseDialogRsp.
        SocialRequests.sendAltHostPostClass(listener, new CSBaseRsp().toJSONString(), url, CSCloseDialogRsp.class);
    }

    /**
     * 请求是否是有效会话
     * 请求url:      /api/dialog/effectiveDialog
     */
    public static void requestEffectiveDialog(String dialogId, RspRequestListener listener) {
        String url = "/api/dialog/effectiveDialog";
        Map<String, String> param = new HashMap<String, String>();
        param.put("did", dialogId);
        SocialRequests.sendPostClassNoType(listener, param, url, CSEffectiveDialogRsp.class);
    }

    /**
     * 客服功能总开关
     */
    public static void requestCSUsedSwitch(RspRequestListener listener) {
        String url = "/api/dialog/getUsedSwitch";

        // As in getEmojiList, there are no arguments, so the body is an empty string.
        SocialRequests.sendAltHostPostClass(listener, "", url, CSUsedSwitchRsp.class);
    }

    // 更新客服开关状态 (onOff)
    public static void sendIMUpdateState(int onOff) {
        String url = "/api/dialog/custom/updateState";
        Map<String, String> param = new HashMap<String, String>();
        // Appending to an empty string turns the int into text, so 1 becomes "1".
        param.put("onOff", onOff + "");
        // No listener is passed, so the caller learns nothing of the reply or of a failure.
        SocialRequests.sendPostClassNoType(null, param, url, BaseRsp.class);
    }
}
