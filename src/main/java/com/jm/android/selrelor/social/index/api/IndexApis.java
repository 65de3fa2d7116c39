/*
 * Static helpers that build the path and parameters for each social index request and pass them to
 * SocialRequests, which reports a typed response to the given SocialDefaultRequestListener. Two
 * request styles are used: string maps sent with sendPostClass or sendGetClass along with a
 * response class, and JSON bodies sent with sendAltHostPost along with a FastJsonCommonHandler
 * that names the response class. No state is kept, so the calls can be made in any order.
 */
package com.jm.android.selrelor.social.index.api;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmav.entity.HotLiveReq;
import com.jm.android.jmav.entity.NetRedMakeMoneyReq;
import com.jm.android.selrelor.api.ApiTaskUtils;
import com.jm.android.selrelor.social.api.SocialEndpoints;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.bean.SocialIndexAttentionDynamicRsp;
import com.jm.android.selrelor.social.bean.SocialIndexHeaderRsp;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.social.bean.SocialLiveWangHongMakeMoneyRsp;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.jumeisdk.entity.BaseReq;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

import java.util.HashMap;
import java.util.Map;

public class IndexApis {

    public static final int HOME_PAGE_SIZE = 6;
    /**
     * Sent as the "size" value "10" by getAttentionOrRecommend and getSocialPost.
     */
    public static final int POST_PAGE_SIZE = 10;

    public static void commonIndex(Context context, SocialDefaultRequestListener<CommonIndexRsp> listener) {
        String path = SocialEndpoints.getCommonIndexPath();
        // The only call here that starts from ApiTaskUtils base parameters and sends a GET; the
        // other methods build their own maps or JSON bodies.
        Map<String, String> param = ApiTaskUtils.getBaseParams(context);
        SocialRequests.sendGetClass(listener, param, path, CommonIndexRsp.class);
    }

    public static void getLiveHot(HotLiveReq hotLiveReq, SocialDefaultRequestListener<SocialIndexLiveRsp> listener) {
        String path = "rest/live/hot";
        // The whole request object becomes the JSON body, and the handler parses the reply into
        // SocialIndexLiveRsp, which SocialDefaultRequestListener then reads back out of the
        // handler.
        SocialRequests.sendAltHostPost(listener, hotLiveReq.toJsonString(), path, new FastJsonCommonHandler(SocialIndexLiveRsp.class));
    }

    @Deprecated
    public static void getAttentionOrRecommend(String tabCode, String tabId, String max, SocialDefaultRequestListener<SocialPostsRsp> listener) {
        // tabCode is appended with no separator, so the base path must already end where the tab
        // code belongs.
        String path = SocialEndpoints.getShowBasePath() + tabCode;
        Map<String, String> param = new HashMap<>();
        // A null or empty max leaves the key out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(max)) {
            param.put("max", max);
        }
        // label_id is put even when tabId is null, since HashMap accepts null values.
        param.put("label_id", tabId);
        param.put("size", String.valueOf(POST_PAGE_SIZE));
        SocialRequests.sendPostClass(listener, param, path, SocialPostsRsp.class);
    }

    public static void getIndexHeader(String code, SocialDefaultRequestListener<SocialIndexHeaderRsp> listener) {
        String path = "show/api/common/channel_header";
        Map<String, String> param = new HashMap<>();
        param.put("code", code);
        SocialRequests.sendPostClass(listener, param, path, SocialIndexHeaderRsp.class);
    }

    /**
     * Posts a single "parents_code" field and parses the reply as SocialIndexAttentionDynamicRsp.
     */
    public static void getAttentionDynamic(String parentsCode, SocialDefaultRequestListener<SocialIndexAttentionDynamicRsp> listener) {
        String path = "show/api/show/attention_dynamic";
        Map<String, String> param = new HashMap<>();
        param.put("parents_code", parentsCode);
        SocialRequests.sendPostClass(listener, param, path, SocialIndexAttentionDynamicRsp.class);
    }

    public static void getSocialPost(String idMenu, String selCode, String parentsCode, String max, SocialDefaultRequestListener<SocialPostsRsp> listener) {
        String path = "show/api/show/secondMenu";
        Map<String, String> param = new HashMap<>();
        param.put("idmenu", idMenu);
        param.put("sel_code", selCode);
        param.put("parents_code", parentsCode);
        // As in getAttentionOrRecommend, max is sent only when non-empty, while idmenu, sel_code
        // and parents_code are always put.
        if (!TextUtils.isEmpty(max)) {
            param.put("max", max);
        }
        param.put("size", String.valueOf(POST_PAGE_SIZE));
        SocialRequests.sendPostClass(listener, param, path, SocialPostsRsp.class);
    }

    // 网红赚钱
    public static void getNetRedMakeMoney(String userId, SocialDefaultRequestListener<SocialLiveWangHongMakeMoneyRsp> listener) {
        String path = "rest/v2/anchor/starshop/statistics";
        // The user id goes into a NetRedMakeMoneyReq, which is wrapped in a BaseReq and sent as a
        // JSON body to the alternate host.
        NetRedMakeMoneyReq baseParams = new NetRedMakeMoneyReq();
        baseParams.userId = userId;
        BaseReq req = new BaseReq(baseParams);
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path, new FastJsonCommonHandler(SocialLiveWangHongMakeMoneyRsp.class));
    }

}
