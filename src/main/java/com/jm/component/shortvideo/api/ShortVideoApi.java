/*
 * Wraps the short-video server endpoints as static calls. Each method fills a string-to-string
 * parameter map from its arguments and hands it to ApiBuilder with the social host and an endpoint
 * path. It then picks POST or GET, builds an ApiRequest and finishes with signRequest(). Where a
 * CommonRspHandler is given, it is passed as both the response handler and the parameter listener,
 * so results reach the caller only through that handler. No state is shared beyond the host
 * constant; getAttentionList goes through NetRequester with a typed entity callback instead, and
 * getPhysicalValue targets the general API host rather than the social one.
 */
package com.jm.component.shortvideo.api;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.component.shortvideo.pojo.ApiAttentionList;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.http.UCLibApis;

import java.util.HashMap;
import java.util.Map;

public class ShortVideoApi extends UCLibApis {
    /**
     * Captured once when the class initialises, so every endpoint except getPhysicalValue resolves
     * against this value; later changes to ServerUrls.socialDefaultUrl are not seen here.
     */
    private static final String host = ServerUrls.socialDefaultUrl;

    /**
     * 直播列表
     *
     * @param callback
     */
    public static void getLiveList(CommonRspHandler callback) {
        // An empty parameter map is sent, and the callback serves as both response handler and
        // parameter listener, the pattern most methods below repeat.
        new ApiBuilder(host, "/show/api/show/live_list")
                .setParams(new HashMap<String, String>())
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build()
                .signRequest();
    }

    /**
     * 推荐视频列表
     *
     * @param params
     * @param callback
     */
    public static void getRecommendList(HashMap<String, String> params, CommonRspHandler callback) {
        // The default page size of 30 goes in first and the caller's params are merged over it, so
        // a caller passing size=10 overrides it while every other key passes through unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("size", "30");
        map.putAll(params);
        new ApiBuilder(host, "/show/api/show/recommend_list")
                .setParams(map)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build()
                .signRequest();
    }

    public static void exposeFeedback(String showId) {
        Map<String, String> params = new HashMap<>();
        params.put("show_id", showId);

        // No response handler or parameter listener is attached, so the server's reply is not
        // delivered to any caller.
        new ApiBuilder(host, "/show/api/show/expose_feedback")
                .setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .build()
                .signRequest();
    }

    /**
     * 领取段子红包
     *
     * @param receiveId
     * @param callback
     */
    public static void receiveRedBag(String receiveId, CommonRspHandler callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("receiveId", receiveId);
        new ApiBuilder(host, "show/api/show/receive_red_bag_by_receiveId")
                .setParams(params)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build()
                .signRequest();
    }

    /**
     * 视频详情 根据所有参数获取视频
     *
     * @param params     参数 K-V
     * @param rspHandler 结果
     */
    public static void getVideoDetail(Map<String, String> params, CommonRspHandler rspHandler) {
        // Like getCommentList, the caller supplies the whole map; nothing is added or checked
        // here.
        new ApiBuilder(host, "/show/api/show/video_detail").setParams(params).setNetResponse(rspHandler).setMethodType(ApiTool.MethodType.POST).setParamListener(rspHandler).build().signRequest();
    }

    /**
     * 达人专栏列表
     */
    public static void getGatherList(String label_id, String last_score, CommonRspHandler callback) {
        Map<String, String> map = new HashMap<>();
        map.put("size", "20");
        map.put("label_id", label_id);
        // When last_score is null or empty the key is left out entirely; otherwise it is sent as
        // given next to the fixed size 20 and label_id.
        if (!TextUtils.isEmpty(last_score)) {
            map.put("last_score", last_score);
        }
        new ApiBuilder(host, "/show/api/show/gather_list")
                .setParams(map)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build()
                .signRequest();
    }

    /**
     * 聚合视频列表
     *
     * @param musicId     音乐ID
     * @param pagerNumber 页码
     * @param callback
     */
    public static void getMusicAggregates(String musicId, int pagerNumber, CommonRspHandler callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pagerSize", "20");
        map.put("musicId", musicId);
        // Page size is fixed at 20 and the int page number is sent as text, so pagerNumber 3
        // becomes "3".
        map.put("pagerNumber", "" + pagerNumber);
        new ApiBuilder(host, "/show/rest/music/aggregatesInfo")
                .setParams(map)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build()
                .signRequest();
    }

    /**
     * 同城列表
     *
     * @param last_score 分页标记
     * @param location   位置
     * @param callback
     */
    public static void getLocationGatherList(String location, String last_score, CommonRspHandler callback) {
        Map<String, String> map = new HashMap<>();
        map.put("size", "20");
        map.put("location", location);
        // last_score is always present in this map, holding null or an empty string on a request
        // without a marker, unlike getGatherList, which drops the key.
        map.put("last_score", last_score);
        if (!TextUtils.isEmpty(last_score)) {
            map.put("last_score", last_score);
        }
        new ApiBuilder(host, "/show/api/show/location_gather_list")
                .setParams(map)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build()
                .signRequest();
    }

    /**
     * 获取举报类型
     *
     * @param reportSource
     * @param callback
     */
    public static void getReportTypes(String reportSource, CommonRspHandler callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("reportSource", reportSource);
        // The built ApiRequest is held in a local and signRequest() is called on it separately,
        // the same sequence of calls as the chained form above.
        ApiRequest request = new ApiBuilder(host, "/show/api/report/getReportTypes")
                .setParams(paramsMap)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback).build();

        request.signRequest();
    }

    /**
     * 举报
     *
     * @param target_id   被举报用户的用户id，被举报视频所属用户的id，被举报用户昵称或者被举报视频或者被举报评论所属的id
     * @param target_type 1用户昵称，2视频，3评论
     * @param msg         举报内容
     * @param belongs_id  被举报用户或评论的来源(评论-视频id)
     * @param type        举报身份，参考getReportTypes接口(0:“其他意见建议时”)
     * @param reportSource
     * @param callback
     */
    public static void report(String target_id,
                              String target_type,
                              String belongs_id,
                              String type, String msg,
                              String reportSource,
                              CommonRspHandler callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("target_id", target_id);
        params.put("target_type", target_type);
        params.put("belongs_id", belongs_id);
        params.put("type", type);
        params.put("reportSource", reportSource);
        // msg is sent only when the chosen type is "0" and the text is non-empty; for example,
        // type "3" with msg "spam" sends no msg key, while the other five keys are always sent
        // even when null.
        if ("0".equals(type) && !TextUtils.isEmpty(msg)) {
            params.put("msg", msg);
        }
        ApiRequest request = new ApiBuilder(host, "/show/api/report/report")
                .setParams(params)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback).build();

        request.signRequest();
    }


    /**
     * 获取评论列表
     *
     * @param param    请求参数
     * @param callback 结果
     */
    public static void getCommentList(Map<String, String> param, CommonRspHandler callback) {
        // The caller's map is passed straight through with no defaults added, so paging and video
        // keys must already be in it.
        ApiRequest request = new ApiBuilder(host, "show/api/show/comment_list")
                .setParams(param)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback).build();

        request.signRequest();
    }

    /**
     * 发表回复
     *
     * @param at_comment_id 回复评论id
     * @param show_id       被评论视频id
     * @param at_uid        被评论用户id
     * @param content       小视频评论/回复内容
     * @param callback
     */
    public static void comment(String at_comment_id, String show_id, String at_uid, String content, CommonRspHandler callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("msg", content);
        params.put("at_uid", at_uid);
        params.put("show_id", show_id);
        // at_comment_id is added only when non-empty; msg, at_uid and show_id are always sent even
        // if null.
        if (!TextUtils.isEmpty(at_comment_id)) {
            params.put("at_comment_id", at_comment_id);
        }
        ApiRequest request = new ApiBuilder(host, "show/api/show/comment")
                .setParams(params)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback).build();

        request.signRequest();
    }

    /**
     * 评论点赞和取消
     *
     * @param type       0点赞，1取消赞
     * @param show_id    小视频id
     * @param comment_id 评论id
     */
    public static void commentPraise(int type, String show_id, String comment_id, CommonRspHandler callback) {
        // type selects the endpoint: 0 uses comment_praise and 1 uses comment_praise_del. Any
        // other value leaves path as the empty string while the request is still built and signed.
        String path = "";
        if (type == 0) {
            path = "show/api/show/comment_praise";
        } else if (type == 1) {
            path = "show/api/show/comment_praise_del";
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("show_id", show_id);
        params.put("comment_id", comment_id);
        ApiRequest request = new ApiBuilder(host, path)
                .setParams(params)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback).build();

        request.signRequest();
    }

    /**
     * 点赞和取消
     *
     * @param type    0点赞，1取消赞
     * @param show_id show_id，string，小视频id
     */
    public static void praise(int type, String show_id, CommonRspHandler callback) {
        // Same choice as commentPraise: 0 maps to praise, 1 to praise_del, and any other value to
        // an empty path.
        String path = "";
        if (type == 0) {
            path = "show/api/show/praise";
        } else if (type == 1) {
            path = "show/api/show/praise_del";
        }
        Map<String, String> param = new HashMap<>();
        param.put("show_id", show_id);

        ApiRequest request = new ApiBuilder(host, path)
                .setParams(param)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback).build();

        request.signRequest();
    }


    /**
     * 删除视频
     *
     * @param show_id  视频ID
     * @param callback
     */
    public static void deleteShow(String show_id, CommonRspHandler callback) {
        String path = "show/api/show/del";
        Map<String, String> params = new HashMap<>();
        params.put("show_id", show_id);
        ApiRequest request = new ApiBuilder(host, path)
                .setParams(params)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback).build();
        request.signRequest();
    }

    /**
     * 看一看短视频领取奖励
     */
    public static void seeOutVideoReceiveAward(Context context, String show_id, String duration,
                                               String refer_url, String last_video_id, CommonRspHandler callback) {
        HashMap<String, String> params = new HashMap<>();
        // All four values are always put into the map, even when null or empty.
        params.put("show_id", show_id);
        params.put("duration", duration);
        params.put("refer_url", refer_url);
        params.put("last_video_id", last_video_id);
        ApiRequest build = new ApiBuilder(host, "/show/api/show/see_out_video_receive_award")
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setNetResponse(callback)
                .setParamListener(callback).build();

        build.signRequest();
    }

    /**
     * 用户点赞的视频列表
     *
     * @param max         max，string，最后一个Show id 分页用的不填是取最新的
     * @param otherUserId user_id 用户ID
     */
    public static void getLikeList(String max, String otherUserId, CommonRspHandler callback) {
        // versionPath rewrites the path to show/api/v1.2/show/list_like, making this the only
        // versioned endpoint in this class.
        String path = versionPath("show/api/show/list_like", "1.2");
        Map<String, String> param = new HashMap<String, String>();
        param.put("size", "20");
        param.put("user_id", otherUserId);
        // A null or empty max is normalised to "" so the key is always sent; size is fixed at 20
        // and the request goes out as GET.
        param.put("max", TextUtils.isEmpty(max) ? "" : max);
        ApiRequest request = new ApiBuilder(host, path)
                .setParams(param)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.GET)
                .setParamListener(callback).build();

        request.signRequest();
    }

    /**
     * String.replace swaps every occurrence of "/api", not just the first;
     * "show/api/show/list_like" with "1.2" becomes "show/api/v1.2/show/list_like", and a path
     * without "/api" comes back unchanged.
     */
    private static String versionPath(String path, String version) {
        return path.replace("/api", "/api/v" + version);
    }

    /**
     * 获取短视频列表
     *
     * @param max        查询标记
     * @param otherUser  发布者ID
     * @param callback
     */
    public static void getShortVideoList(String max, String otherUser, CommonRspHandler callback) {
        Map<String, String> params = new HashMap<>();
        params.put("size", "20");

        params.put("user_id", otherUser);

        // Same paging rule as getLikeList, where a null or empty max becomes "", but this path is
        // not versioned.
        params.put("max", TextUtils.isEmpty(max) ? "" : max);
        ApiRequest request = new ApiBuilder(host, "show/api/show/list_short_video")
                .setParams(params)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.GET)
                .setParamListener(callback).build();

        request.signRequest();
    }


    /**
     * 获取关注用户动态列表
     *
     * @param lastId       最后一条记录id，查询标识
     * @param callback     结果
     */
    public static void getAttentionList(String lastId, NetCallback<ApiAttentionList> callback) {
        // Uses NetRequester instead of ApiBuilder: params are added one by one, a fresh
        // ApiAttentionList is paired with the NetCallback as the entity type, and post() issues
        // the request. lastId travels under the key last_score.
        new NetRequester(host, "/show/api/show/attention_list")
                .addParam("last_score", lastId)
                .addParam("size", "20")
                .setEntityCallback(new ApiAttentionList(), callback)
                .post();
    }

    /**
     * 推荐用户列表
     *
     * @param max id
     * @param listener
     */
    public static void getRecAttUserList(String max, CommonRspHandler listener) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("size", "10");
        // max is put as given with no empty check, so a null max is stored as a null value; page
        // size here is 10.
        param.put("max", max);
        ApiRequest request = new ApiBuilder(host, "/show/api/user/rec_att_user_list")
                .setParams(param)
                .setNetResponse(listener)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(listener).build();

        request.signRequest();
    }


    /**
     * 发起好友关注推送
     * @param listener
     */
    public static void remindAttention(CommonRspHandler listener) {
        // No setParams call is made, so no parameter map is supplied; only the handler and POST
        // method are set.
        ApiRequest request = new ApiBuilder(host, "/show/api/show/attention_remind")
                .setNetResponse(listener)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(listener).build();
        request.signRequest();
    }

    //    显示物理值
    public static void getRedEnvPhysicalValue(CommonRspHandler callback) {
        // GET with no parameters against the social host.
        ApiRequest request = new ApiBuilder(host, "show/api/show/get_red_env_physical_value")
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.GET)
                .setParamListener(callback).build();

        request.signRequest();
    }

    //获取物理值
    public static void getPhysicalValue(CommonRspHandler callback) {
        // Unlike every other method here, this one targets ServerUrls.apiDefaultUrl instead of the
        // social host.
        ApiRequest request = new ApiBuilder(ServerUrls.apiDefaultUrl, "Common/PhysicalValue")
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.GET)
                .setParamListener(callback).build();

        request.signRequest();
    }
}
