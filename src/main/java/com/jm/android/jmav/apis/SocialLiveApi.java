/*
 * Static helpers that turn caller arguments into requests for live-room, reward, shop-search,
 * captcha and moderation endpoints and hand them to SocialRequests together with a response
 * handler and the caller's RspRequestListener. Every public method here is static and returns
 * void, so results reach the caller only through the listener or the handler passed in. Three
 * sending styles appear: a JSON string from a request object's toJsonString() posted with
 * sendAltHostPost, a flat key/value map sent with sendAltHostGet, sendGet, sendPost or
 * sendAltHostPostParams, and sendWithHost with an explicit ServerUrls host and method type.
 * Several search and shop calls first check the network and return early, and many read client_v
 * and site from the HTTPHEAD settings database before building their parameters.
 */
package com.jm.android.jmav.apis;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.bean.JavStrategyResult;
import com.jm.android.jmav.entity.AddProductToShopReq;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.entity.AuthLiveWithCodeReq;
import com.jm.android.jmav.entity.CanWeiboAuth;
import com.jm.android.jmav.entity.CardReq;
import com.jm.android.jmav.entity.CardRsp;
import com.jm.android.jmav.entity.CommonDataNotJsonRsp;
import com.jm.android.jmav.entity.ConnectorHeartBeatReq;
import com.jm.android.jmav.entity.ConnectorHeartBeatRsp;
import com.jm.android.jmav.entity.Face2FaceReq;
import com.jm.android.jmav.entity.Face2FaceRsp;
import com.jm.android.jmav.entity.GetGratuityHotValueReq;
import com.jm.android.jmav.entity.GetShareLiveHoteValueReq;
import com.jm.android.jmav.entity.GetUserBaseInfoRsp;
import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.jmav.entity.GtVerifyParamReq;
import com.jm.android.jmav.entity.GtVerifyParamRsp;
import com.jm.android.jmav.entity.GtVerifySecondReq;
import com.jm.android.jmav.entity.GtVerifySecondRsp;
import com.jm.android.jmav.entity.HeartBeatRsp;
import com.jm.android.jmav.entity.HostShopProductReq;
import com.jm.android.jmav.entity.HostShopProductRsp;
import com.jm.android.jmav.entity.HotLiveReq;
import com.jm.android.jmav.entity.HotPatchReq;
import com.jm.android.jmav.entity.InvitationCodeReq;
import com.jm.android.jmav.entity.JoinSuccessReq;
import com.jm.android.jmav.entity.LinkSwitchReq;
import com.jm.android.jmav.entity.ListRecommendReq;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.entity.LiveCreateRsp;
import com.jm.android.jmav.entity.LiveHotReq;
import com.jm.android.jmav.entity.LiveNotHotRsp;
import com.jm.android.jmav.entity.LiveStartRsp;
import com.jm.android.jmav.entity.ReceiveCouponReq;
import com.jm.android.jmav.entity.RecommendReq;
import com.jm.android.jmav.entity.RedbagAnchorBuyLuToFenReq;
import com.jm.android.jmav.entity.RedbagViwerBuyLuToFenReq;
import com.jm.android.jmav.entity.RedbagViwerGetLuToFenReq;
import com.jm.android.jmav.entity.RedbagViwerGetLuToFenRsp;
import com.jm.android.jmav.entity.ReportTypesRsp;
import com.jm.android.jmav.entity.RewardRankTodayReq;
import com.jm.android.jmav.entity.RewardRankTopThreeReq;
import com.jm.android.jmav.entity.RewardRankTotalReq;
import com.jm.android.jmav.entity.RoomInfoRsp;
import com.jm.android.jmav.entity.SearchSuggestionRsp;
import com.jm.android.jmav.entity.SendCouponReq;
import com.jm.android.jmav.entity.SendGagReq;
import com.jm.android.jmav.entity.ShopAndProductNumberRsp;
import com.jm.android.jmav.entity.TogetherTopicsReq;
import com.jm.android.jmav.entity.TopPushedProductReq;
import com.jm.android.jmav.entity.UgcInfoReq;
import com.jm.android.jmav.entity.UgcInfoRsp;
import com.jm.android.jmav.entity.UploadUrlRsp;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.social.api.SocialEndpoints;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.selrelor.social.bean.AddXingDianRsp;
import com.jm.android.selrelor.social.bean.HotPatchConfigRsp;
import com.jm.android.selrelor.social.bean.LiveConfigRsp;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.social.bean.TogetherTopicsRsp;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.BaseReq;
import com.jm.android.jumeisdk.entity.BaseReqBody;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocialLiveApi {
    private static ExecutorService threadPool = Executors.newCachedThreadPool();

    //发送购买粉丝请求
    public static void buyFansForViewer(RspRequestListener listener, String roomid, int redEnvCnt, String redEnvAmount, String productId,
                                        String token, BaseJsonData parser){
        // The viewer variant wraps the red-envelope request in a separate BaseReq envelope, with
        // the request object in body and the caller's token in token. The serialized JSON
        // therefore nests roomId, count, amount and productId under body. The caller chooses the
        // parser that decodes the reply.
        BaseReq baseReq = new BaseReq();
        RedbagViwerBuyLuToFenReq redbagViwerBuyLuToFen = new RedbagViwerBuyLuToFenReq();
        redbagViwerBuyLuToFen.setRoomId(roomid);
        redbagViwerBuyLuToFen.setRedEnvCnt(redEnvCnt);
        redbagViwerBuyLuToFen.setRedEnvAmount(redEnvAmount);
        redbagViwerBuyLuToFen.setProductId(productId);
        baseReq.body = redbagViwerBuyLuToFen;
        baseReq.token = token;
        SocialRequests.sendAltHostPost(listener, baseReq.toJsonString(), "rest/live/viwerbuyFans", parser);
    }

    /**
     * Unlike the two buy calls, the claim request is serialized directly, with no BaseReq envelope
     * and no token. The reply is always decoded into RedbagViwerGetLuToFenRsp. senderUID is sent
     * as the attention user id rather than under a sender key.
     */
    public static void getViewerFansRedEnv(RspRequestListener listener, String roomid, String redEnvHashId, String senderUID){
        RedbagViwerGetLuToFenReq redbagViwerGetLuToFen = new RedbagViwerGetLuToFenReq();
        redbagViwerGetLuToFen.setRoomId(roomid);
        redbagViwerGetLuToFen.setRedEnvHashId(redEnvHashId);
        redbagViwerGetLuToFen.setAttentionUserId(senderUID);
        SocialRequests.sendAltHostPost(listener,redbagViwerGetLuToFen.toJsonString(), "rest/live/viwerGetFansRedEnv", new
                FastJsonCommonHandler(RedbagViwerGetLuToFenRsp.class));
    }

    //主播发送粉丝购买请求
    public static void buyFansForAnchor(final RspRequestListener listener, String roomid, int redEnvCnt, String redEnvAmount, String productId,
                                        String token, BaseJsonData parser){
        // The anchor variant does not build its own BaseReq. Instead it sets the token on the
        // envelope that the request object exposes through getBaseReq(). Keep the token assignment
        // on that object; a separate BaseReq would not be part of the JSON produced by
        // redbagAnchorBuyLuToFenReq.toJsonString().
        RedbagAnchorBuyLuToFenReq redbagAnchorBuyLuToFenReq = new RedbagAnchorBuyLuToFenReq();
        redbagAnchorBuyLuToFenReq.setRoomId(roomid);
        redbagAnchorBuyLuToFenReq.setRedEnvCnt(redEnvCnt);
        redbagAnchorBuyLuToFenReq.setRedEnvAmount(redEnvAmount);
        redbagAnchorBuyLuToFenReq.setProductId(productId);
        redbagAnchorBuyLuToFenReq.getBaseReq().token =token;
        SocialRequests.sendAltHostPost(listener,redbagAnchorBuyLuToFenReq.toJsonString(), "rest/live/anchorbuyFans", parser);
    }

    /**
     * 邀请码登录
     */
    public static void authLiveWithInviteCode(RspRequestListener listener, String inviteCode, String uid, BaseJsonData parser) {
        // The invite code and uid are plain field assignments posted as JSON without an envelope
        // or token. The caller's parser decodes the reply.
        InvitationCodeReq invitationCodeReq = new InvitationCodeReq();
        invitationCodeReq.inviteCode = inviteCode;
        invitationCodeReq.uid= uid;
        SocialRequests.sendAltHostPost(listener, invitationCodeReq.toJsonString(), "rest/live/authLiveWithInviteCode", parser);
    }

    public static void bindSinaAccount(String uid, String access_token, String expires_in, String remind_in, String flush_access_token,
                                       BaseJsonData jsonHandler, RspRequestListener listener){
        // Sina binding posts a form map with sendPost to the path from
        // SocialEndpoints.getBindingsMicroPath(), not to the alternate host. uid goes out under
        // the key sina_id, and the four token strings keep their own names as keys.
        String path = SocialEndpoints.getBindingsMicroPath();
        Map<String, String> param = new HashMap<String, String>();
        param.put("sina_id", uid);
        param.put("access_token",access_token);
        param.put("expires_in",expires_in);
        param.put("remind_in",remind_in);
        param.put("flush_access_token", flush_access_token);
        SocialRequests.sendPost(listener, param, path, jsonHandler);
    }

    public static void checkSinaAuth(RspRequestListener listener){
        // An empty parameter map is sent. sendPostClass receives the CanWeiboAuth class itself
        // rather than a handler instance.
        SocialRequests.sendPostClass(listener, new HashMap<String, String>(), "show/api/blog/checksina", CanWeiboAuth.class);
    }

    //获取秀的分享数
    public static void getShowShareCount(RspRequestListener listener,String show_id){
        // The reply is handled by an empty anonymous subclass of BaseJsonData, so no parsing is
        // customised here. show_id is the only query parameter.
        String apiUrl = "show/api/show/share_count";
        Map<String, String> param = new HashMap<String, String>();
        param.put("show_id", show_id);
        SocialRequests.sendGet(listener, param, apiUrl, new BaseJsonData() {});
    }

    public static void getUploadUrl(RspRequestListener listener){
        // This is a GET with no parameters; the reply is decoded into UploadUrlRsp.
        SocialRequests.sendAltHostGet(listener, new HashMap<String, String>(), "api/sig/pic", new FastJsonCommonHandler(UploadUrlRsp.class));
    }

    public static void getHotLives(boolean isRefresh, String max, RspRequestListener listener){
        HotLiveReq req = new HotLiveReq();
        // max acts as the paging cursor. It is sent only when loading more (isRefresh false) and
        // it is non-empty. For example, isRefresh=false with max "120" sets req.max to "120",
        // while isRefresh=true with the same max leaves it unset.
        if (!isRefresh && !TextUtils.isEmpty(max)) {
            req.max = max;
        }
        // The page size is fixed at six and sent as the string "6", not as a number.
        req.size = String.valueOf(6);
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), "rest/live/hot",
                new FastJsonCommonHandler(SocialIndexLiveRsp.class));
    }

    public static void createLiveByServer(RspRequestListener listener, String userId, String cover, String description, String cityName,
                                          String coordinate, String address){
        // Map keys must match what the endpoint reads: userId is sent as suerId, description as
        // title and cityName as city, while cover, coordinate and address keep their names.
        Map<String, String> param = new HashMap<String, String>();
        param.put("suerId", userId);
        param.put("cover",cover);
        param.put("title",description);
        param.put("city",cityName);
        param.put("coordinate", coordinate);
        param.put("address",address);
        // sdkType is read from JavRoom.getType() when the call is made, so it reflects that value
        // at creation time rather than a stored copy.
        param.put("sdkType", JavRoom.getType());
        SocialRequests.sendAltHostGet(listener, param, "api/live/createLiveByServer", new FastJsonCommonHandler(LiveCreateRsp.class));
    }

    /**
     * All five values go out as GET query parameters. hls_url is sent under hls_path and channelId
     * under channel_id; topicId keeps its camel-case key.
     */
    public static void startLive(RspRequestListener listener, String room_id, String im_id, String hls_url, String channelId, String topicId){
        Map<String, String> param = new HashMap<String, String>();
        param.put("room_id", room_id);
        param.put("im_id",im_id);
        param.put("hls_path",hls_url);
        param.put("channel_id",channelId);
        param.put("topicId", topicId);
        SocialRequests.sendAltHostGet(listener, param, "api/live/start", new FastJsonCommonHandler(LiveStartRsp.class));
    }

    /**
     * allow is passed through unchanged as the string allowConnect; this method does not turn a
     * boolean into text. The reply is decoded into CommonDataNotJsonRsp.
     */
    public static void switchLink(RspRequestListener listener, String roomId, String allow){
        LinkSwitchReq linkSwitchReq = new LinkSwitchReq();
        linkSwitchReq.roomId = roomId;
        linkSwitchReq.allowConnect = allow;
        SocialRequests.sendAltHostPost(listener, linkSwitchReq.toJsonString(), "api/live/linkSwitch",
                new FastJsonCommonHandler(CommonDataNotJsonRsp.class));
    }

    /**
     * Only linkId is set on Face2FaceReq. Accept and refuse send the same body and reply type and
     * differ only in path.
     */
    public static void acceptFaceTime(RspRequestListener listener, String linkId){
        Face2FaceReq req = new Face2FaceReq();
        req.linkId = linkId;
        SocialRequests.sendAltHostPost(listener, req.toJsonString(),
                "api/live/acceptFaceTime", new FastJsonCommonHandler(CommonDataNotJsonRsp.class));
    }

    public static void refuseFaceTime(RspRequestListener listener, String linkId){
        Face2FaceReq req = new Face2FaceReq();
        req.linkId = linkId;
        SocialRequests.sendAltHostPost(listener, req.toJsonString(),
                "api/live/refuseFaceTime", new FastJsonCommonHandler(CommonDataNotJsonRsp.class));
    }

    /**
     * This endpoint takes the room id under the snake-case key room_id, while anchor_inf below
     * uses roomId. Each key must stay as its endpoint expects.
     */
    public static void getRoomInfo(RspRequestListener listener, String roomid){
        Map<String, String> param = new HashMap<String, String>();
        param.put("room_id", roomid);
        SocialRequests.sendAltHostGet(listener, param, "api/live/room_inf", new FastJsonCommonHandler(RoomInfoRsp.class));
    }

    /**
     * The room id and the anchor uid are both sent as GET parameters, and the reply is decoded
     * into AnchorInfoRsp.
     */
    public static void getAnchorInfo(RspRequestListener listener, String uid, String roomId){
        Map<String, String> param = new HashMap<String, String>();
        param.put("roomId", roomId);
        param.put("uid", uid);
        SocialRequests.sendAltHostGet(listener, param, "api/live/anchor_inf", new FastJsonCommonHandler(AnchorInfoRsp.class));
    }

    /**
     * The caller builds the whole BaseReq and picks the response class. A FastJsonCommonHandler is
     * created around that class for this one request.
     */
    public static void joinLive(RspRequestListener listener, BaseReq req, Class<? extends BaseRsp> handler) {
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), "api/live/join_v1", new FastJsonCommonHandler(handler));
    }

    /**
     * Both quit calls send only room_id as a GET parameter and use an empty anonymous BaseJsonData
     * subclass. Viewer and anchor differ only in path.
     */
    public static void quitViewer(RspRequestListener listener, String roomid){
        Map<String, String> param = new HashMap<String, String>();
        param.put("room_id", roomid);
        SocialRequests.sendAltHostGet(listener, param, "api/live/quit_viewer", new BaseJsonData() {});
    }

    public static void quitAnchor(RspRequestListener listener, String roomid){
        Map<String, String> param = new HashMap<String, String>();
        param.put("room_id", roomid);
        SocialRequests.sendAltHostGet(listener, param, "api/live/quitAnchorByServer", new BaseJsonData() {});
    }

    /**
     * The heartbeat posts the strategy result as the JSON body and also copies room state and the
     * two packet-loss figures into the query string. For example, roomid "r1", isLive "1",
     * isMirror "0" and figures of 0.1 and 0.2 give
     * "api/live/heart_break?room_id=r1&isLive=1&isMirror=0&packetLostExpectation=0.1&packetLostVariance=0.2".
     */
    public static void sendHeartBeat(RspRequestListener listener, JavStrategyResult result, String roomid, String isLive, String isMirror) {
        String url = "api/live/heart_break";
        StringBuffer sb = new StringBuffer();
        // The room parameters are all-or-nothing and depend only on roomid. If isLive or isMirror
        // is null, StringBuffer.append writes the text "null" into the query.
        if (!TextUtils.isEmpty(roomid)) {
            sb.append("room_id=").append(roomid).append("&isLive=").append(isLive).append("&isMirror=").append(isMirror);
        }
        // The body stays an empty string when result is null. A null result therefore sends an
        // empty body and no packet-loss parameters, but room parameters can still go out.
        String param = "";
        if (result != null) {
            param = result.toJsonString();
            // A separator is added only when room parameters are already present. Without this
            // check a null or empty roomid would make the query start with "&".
            if (sb.length() != 0) {
                sb.append("&");
            }
            sb.append("packetLostExpectation=").append(result.packetLostExpectation)
                    .append("&packetLostVariance=").append(result.packetLostVariance);
        }
        // When neither part was written, the bare path is used with no trailing "?".
        if (sb.length() != 0) {
            url = url + "?" + sb.toString();
        }
        SocialRequests.sendAltHostPost(listener, param, url, new FastJsonCommonHandler(HeartBeatRsp.class));
    }

    /**
     * The link heartbeat puts room id, live flag and the whole strategy result inside a
     * ConnectorHeartBeatReq wrapped in a BaseReq envelope. Nothing goes into the query string, and
     * a null result is assigned as is. It uses a rest/ path, not the api/ path of sendHeartBeat.
     */
    public static void sendLinkHeartBeat(RspRequestListener listener, JavStrategyResult result, String roomid, String isLive) {
        String url = "rest/live/link/ulink_heart_break";
        BaseReq baseReq = new BaseReq();
        ConnectorHeartBeatReq heartBeatReq = new ConnectorHeartBeatReq();
        heartBeatReq.room_id = roomid;
        heartBeatReq.isLive = isLive;
        heartBeatReq.result = result;
        baseReq.body = heartBeatReq;
        SocialRequests.sendAltHostPost(listener, baseReq.toJsonString(), url, new FastJsonCommonHandler(ConnectorHeartBeatRsp.class));
    }


    public static void getRoomGratuityRank(RspRequestListener listener, String roomid, int pageSize, int pageNo, boolean isTop3,
                                                   Class<? extends BaseRsp> bean){
        Map<String, String> param = new HashMap<String, String>();
        // type is always "balance". pageNo and pageSize are converted from int to text; for
        // example, page 2 of 20 is sent as "2" and "20".
        param.put("type","balance");
        param.put("roomId", roomid);
        param.put("pageNo", String.valueOf(pageNo));
        param.put("pageSize", String.valueOf(pageSize));
        // getUpstart=1 is added only for the top-three request; otherwise the key is absent rather
        // than sent as 0.
        if(isTop3){
            param.put("getUpstart", "1");
        }
        SocialRequests.sendAltHostGet(listener, param, "api/top/roomGratutity", new FastJsonCommonHandler(bean));
    }

    public static void getRoomHotRank(RspRequestListener listener, String roomid, int pageSize, int pageNo, boolean isTop3,
                                      Class<? extends BaseRsp> bean){
        RewardRankTodayReq rewardRankTodayReq;
        // isTop3 only chooses the concrete request class. RewardRankTopThreeReq is assignable to
        // RewardRankTodayReq, both receive the same paging and room fields below, and the response
        // class comes from the caller in either case.
        if (isTop3) {
            rewardRankTodayReq = new RewardRankTopThreeReq();
        } else {
            rewardRankTodayReq = new RewardRankTodayReq();
        }
        rewardRankTodayReq.pageNo = String.valueOf(pageNo);
        rewardRankTodayReq.pageSize = String.valueOf(pageSize);
        rewardRankTodayReq.roomId = roomid;
        SocialRequests.sendAltHostPost(listener, rewardRankTodayReq.toJsonString(), "api/top/roomHot", new FastJsonCommonHandler(bean));
    }

    public static void getTotalRank(RspRequestListener listener, String hostId, int pageSize, int pageNo, Class<? extends BaseRsp> cass,
                                    boolean isTotalBuy){
        // The same RewardRankTotalReq body is sent in both cases; hostId is stored as anchorId and
        // the page numbers become strings.
        RewardRankTotalReq rewardRankTotalReq = new RewardRankTotalReq();
        rewardRankTotalReq.pageNo = String.valueOf(pageNo);
        rewardRankTotalReq.pageSize = String.valueOf(pageSize);
        rewardRankTotalReq.anchorId = hostId;
        // isTotalBuy switches the endpoint: true posts to rest/top/totalBuy and false to
        // api/top/totalHot. The caller's class decodes either reply.
        SocialRequests.sendAltHostPost(listener, rewardRankTotalReq.toJsonString(), isTotalBuy?
                "rest/top/totalBuy":"api/top/totalHot", new FastJsonCommonHandler(cass));
    }

    public static void getUserBalance(RspRequestListener listener, String uid, Class<? extends BaseRsp> cass){
        // The user id is sent under the lowercase key userid. The caller supplies the response
        // class.
        Map<String, String> param = new HashMap<>();
        param.put("userid", uid);
        SocialRequests.sendAltHostGet(listener, param, "api/reward/userBalance", new FastJsonCommonHandler(cass));
    }

    /**
     * 请求余额打赏
     */
    public static void rewardByBalance(RspRequestListener listener, String payee, String productId, String roomId, String token,
                                       BaseJsonData parser,String grandTotalProcessSend){
        // All five values, including the token, are sent as GET query parameters and passed
        // through as given. grandTotalProcessSend is forwarded as a string without checks.
        Map<String, String> param = new HashMap<String, String>();
        param.put("productId", productId);
        param.put("payee", payee);
        param.put("token", token);
        param.put("roomId", roomId);
        param.put("grandTotalProcessSend", grandTotalProcessSend);
        SocialRequests.sendAltHostGet(listener, param, "api/reward/rewardByBalance", parser);
    }

    public static void getSchemaUrls(Context mContext, RspRequestListener listener, List<String> uidList, Class<? extends BaseRsp> bean){
        // When the network is unavailable, the method shows the network-unavailable notice and
        // returns. No request is made and the listener is never called.
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            NetworkUtils2.showNetworkUnavailable(mContext);
            return;
        }
        StringBuilder uids = new StringBuilder("");
        // The uids are joined with commas and no separator comes before the first one. For
        // example, ["a","b","c"] becomes "a,b,c", and an empty list gives "". A null uidList would
        // throw here.
        for(int i = 0; i < uidList.size(); ++i){
            String uid = uidList.get(i);
            if (i > 0) {
                uids.append(",");
            }
            uids.append(uid);
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("uids", uids.toString());
        // t is always the constant "1". The path is spelled shcema as written, and the endpoint is
        // reached by that exact string.
        param.put("t", "1");
        SocialRequests.sendAltHostGet(listener, param, "api/url/shcema", new FastJsonCommonHandler(bean));
    }

    /**
     * 账号余额打赏
     */
    public static void creditBalance(RspRequestListener listener, String paymethod, String productId) {
        // This sends the product and pay method only, with no amount. creditBalanceWithMoney
        // targets the same endpoint with an added money parameter. Both decode into GratuityRsp.
        Map<String, String> param = new HashMap<String, String>();
        param.put("productId", productId);
        param.put("paymethod", paymethod);
        SocialRequests.sendAltHostGet(listener, param, "api/gratuity/creditSelrelorBalance", new FastJsonCommonHandler(GratuityRsp.class));
    }

    public static void creditBalanceWithMoney(RspRequestListener listener, String paymethod, String money, String productId) {
        // Same endpoint as creditBalance, plus money passed as a preformatted string.
        Map<String, String> param = new HashMap<String, String>();
        param.put("productId", productId);
        param.put("money", money);
        param.put("paymethod", paymethod);
        SocialRequests.sendAltHostGet(listener, param, "api/gratuity/creditSelrelorBalance", new FastJsonCommonHandler(GratuityRsp.class));
    }

    //    发送验证码
    public static void sendPhoneCode(RspRequestListener listener, BaseJsonData parser) {
        // An empty parameter map is sent; the caller's parser decodes the reply.
        Map<String, String> param = new HashMap<String, String>();
        SocialRequests.sendAltHostGet(listener, param, "api/vcode/sendPhoneCode", parser);
    }

    //    验证码校验
    public static void checkPhoneCode(RspRequestListener listener, String validateCode, BaseJsonData parser) {
        Map<String, String> param = new HashMap<String, String>();
        // The entered code goes out under the key code.
        param.put("code",validateCode);
        SocialRequests.sendAltHostGet(listener, param, "api/vcode/checkCode", parser);
    }

    /**
     * Unlike most methods here, the parser is the first argument. payeeId and roomId go out as GET
     * parameters.
     */
    public static void getTotalTip(BaseJsonData jsonEntityBase, RspRequestListener listener,String payeeId,String roomId){
        String url = "api/gratuity/getTotalTip";
        Map<String, String> params = new HashMap<String, String>();
        params.put("payeeId", payeeId);
        params.put("roomId", roomId);
        SocialRequests.sendAltHostGet(listener,params,url,jsonEntityBase);
    }
    /**
     * The gratuity is sent as form parameters through sendAltHostPostParams (a map, not a JSON
     * body). All six values are strings passed through unchanged, so quantity and ids must already
     * be formatted.
     */
    public static void sendGratuity(RspRequestListener listener, String  roomId, String payee, String gateway, String productId,String productType, String purchaseQuantity){
        String url = "api/gratuity/gratuity";
        Map<String, String> params = new HashMap<String, String>();
        params.put("roomId", roomId);
        params.put("payee", payee);
        params.put("gateway", gateway);
        params.put("productId",productId);
        params.put("productType",productType);
        params.put("purchaseQuantity", purchaseQuantity);
        SocialRequests.sendAltHostPostParams(listener, params, url, new FastJsonCommonHandler(GratuityRsp.class));
    }
    /**
     * The settings request uses the same form-parameter post as sendGratuity, with the caller's
     * parser first in the argument list.
     */
    public static void getGratuitySettings(BaseJsonData jsonEntityBase,RspRequestListener listener,String roomId,String payee){
        String url = "api/gratuity/getSettings";
        Map<String, String> params = new HashMap<String, String>();
        params.put("roomId", roomId);
        params.put("payee", payee);
        SocialRequests.sendAltHostPostParams(listener,params,url,jsonEntityBase);
    }

    public static void getBindInfo(Context context, RspRequestListener listener, BaseJsonData parser) {
        String url = "v1/subscription/bindinfo";
        Map<String, String> param = new HashMap<String, String>();
        // Bind info goes to the ServerUrls.mobDefaultUrl host as a POST through sendWithHost.
        // client_v and site are read from the HTTPHEAD settings database.
        SettingManager jmSettings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("platform", "android");
        // If no client_v is stored, ServerUrls.appVersion is used. site falls back to the literal
        // "site" here, not to "bj" as in the search calls.
        param.put("client_v", jmSettings.getString("client_v", ServerUrls.appVersion));//客户端版本号
        param.put("source", ServerUrls.currentSourceKey);//渠道号
        param.put("site", jmSettings.getString("site", "site"));//站点
        SocialRequests.sendWithHost(listener, param, ServerUrls.mobDefaultUrl, url, ApiTool.MethodType.POST, parser);
    }

    /**
     * hostId is stored as roomUid. shareUrl and shareChannel are posted alongside the room id, and
     * the caller's parser decodes the reply.
     */
    public static void getShareLiveHot(BaseJsonData jsonEntityBase, RspRequestListener listener, String roomId, String hostId, String shareUrl,String shareChannel) {
        String path = "api/slivehot/getShareLiveHot";
        GetShareLiveHoteValueReq req = new GetShareLiveHoteValueReq();
        req.roomId = roomId;
        req.roomUid = hostId;
        req.shareUrl = shareUrl;
        req.shareChannel = shareChannel;
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path, jsonEntityBase);
    }

    /**
     * hostId is stored as anchorId. money is passed as a string, and the caller's parser decodes
     * the reply.
     */
    public static void getGratuityHotValue(BaseJsonData jsonEntityBase, RspRequestListener listener, String roomId, String hostId,
                                           String money) {
        String path = "api/gratuity/getHotValue";
        GetGratuityHotValueReq req = new GetGratuityHotValueReq();
        req.roomId = roomId;
        req.anchorId = hostId;
        req.money = money;
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path, jsonEntityBase);
    }

    /**
     * Only roomId is set on Face2FaceReq here. disconnectFaceTime sets linkId and exitCode
     * instead, and both decode into Face2FaceRsp.
     */
    public static void getFace2FaceInRoom(RspRequestListener listener, String roomId){
        String path = "api/live/face2faceInRoom";
        Face2FaceReq req = new Face2FaceReq();
        req.roomId = roomId;
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path, new FastJsonCommonHandler(Face2FaceRsp.class));
    }

    /**
     * exitCode is forwarded unchanged with the link id.
     */
    public static void disconnectFaceTime(RspRequestListener listener, String linkId, String exitCode){
        String path = "api/live/disconnectFaceTime";
        Face2FaceReq req = new Face2FaceReq();
        req.linkId = linkId;
        req.exitCode = exitCode;
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path, new FastJsonCommonHandler(Face2FaceRsp.class));
    }

    /**
     * The caller builds the request. The path is spelled listRecomment exactly as the endpoint
     * expects.
     */
    public static void listRecommend(RspRequestListener listener, ListRecommendReq req) {
        String path = "rest/anchor/listRecomment";
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path, new FastJsonCommonHandler(ListRecommendRsp.class));
    }

//    直播间加入购物车记录
    public static void addToCart(BaseJsonData handler, RspRequestListener listener, String anchorId, String price, String productId,
                                          String qty, String roomId, String sku, String mallId, String hashId, String dealId,
                                          String cartType, String itemId, String productName, String productImgUrl, String skuType,
                                          String skuDesc, String starShopId, String starShopName){
        // All seventeen arguments are copied one-to-one into CardReq fields of the same name. They
        // are all strings, so price and qty must already be formatted. The caller's handler
        // decodes the reply.
        String path = "rest/cart/add";
        CardReq req = new CardReq();
        req.anchorId = anchorId;
        req.price = price;
        req.productId = productId;
        req.qty = qty;
        req.roomId = roomId;
        req.sku = sku;
        req.mallId = mallId;
        req.hashId = hashId;
        req.dealId = dealId;
        req.cartType = cartType;
        req.itemId = itemId;
        req.productName = productName;
        req.productImgUrl = productImgUrl;
        req.skuType = skuType;
        req.skuDesc = skuDesc;
        req.starShopId = starShopId;
        req.starShopName = starShopName;
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path, handler);
    }

    /**
     * Unlike the other paging calls, page and pageSize are assigned as ints and not converted to
     * strings first.
     */
    public static void getMoreLives(RspRequestListener listener, int page, int pageSize) {
        LiveHotReq req = new LiveHotReq();
        req.page = page;
        req.pageSize = pageSize;
        String path = "rest/live/more";
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path,
                new FastJsonCommonHandler(LiveNotHotRsp.class));
    }

    public static void loadGlobalConfigForCurrentUser() {
        SettingManager instance = new SettingManager(AppContextHolder.getApplicationContext());
        // The uid comes from the HTTPHEAD settings database and defaults to "" when absent. The
        // config request is then made with a null listener, so no caller here receives the reply.
        String  uid = instance.useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid", "");
        SocialLiveApi.getGlobalConfig(null, uid);
    }

    /**
     * uid is the only field set on UgcInfoReq; the reply is decoded into UgcInfoRsp.
     */
    public static void getGlobalConfig(RspRequestListener listener, String uid) {
        UgcInfoReq req = new UgcInfoReq();
        req.uid = uid;
        String path = "rest/config/global";
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path,
                new FastJsonCommonHandler(UgcInfoRsp.class));
    }

    // 获取推荐商品信息
    public static void getRecommendedProducts(RspRequestListener listener, List<RecommendReq.ProductsReqEntity> productIds) {
        // The product list is wrapped in a BaseReq envelope whose action is set to "recommendV2",
        // and the reply is decoded into CardRsp.
        BaseReq baseReq = new BaseReq();
        RecommendReq req = new RecommendReq();
        req.productIds = productIds;
        baseReq.body = req;
        baseReq.action = "recommendV2";
        String path = "rest/starshop/v2/recommend";
        SocialRequests.sendAltHostPost(listener, baseReq.toJsonString(), path, new FastJsonCommonHandler(CardRsp.class));
    }

    //搜索星店商品
    public static void searchProducts(Context mActivity, String searchWord, int page, int rowsPerPage,
                                      RspRequestListener listener){
        // This uses the same early return as the other search helpers: with no network it shows
        // the notice and sends nothing.
        if (!NetworkUtils2.isNetworkAvailable(mActivity)) {
            NetworkUtils2.showNetworkUnavailable(mActivity);
            return;
        }
        String path = "api/v1/search/data";
        Map<String, String> param = new HashMap<String, String>();
        // The search goes to ServerUrls.mobSearchUrl as a GET. The price range is fixed from "0"
        // to "*", auto_correct is "1", and site falls back to "bj". source uses
        // defaultSourceAndroid rather than currentSourceKey.
        SettingManager jmSettings = new SettingManager(mActivity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("search", searchWord);
        param.put("auto_correct", "1");
        param.put("min_price", "0");
        param.put("max_price", "*");
        param.put("page", String.valueOf(page));
        param.put("item_per_page", String.valueOf(rowsPerPage));
        param.put("site", jmSettings.getString("site", "bj"));
        param.put("platform", "android");
        param.put("source", ServerUrls.defaultSourceAndroid);
        param.put("client_v", jmSettings.getString("client_v", ServerUrls.appVersion));//客户端版本号
        // The user tag comes from the USER settings database, default "0". It is added only when
        // it is non-empty and not "0"; for example, "0" is omitted and "17" sends user_tag_id=17.
        String userTagId = new SettingManager(mActivity).useDb(JmSettingConfig.DB_NAME.USER).getString("userTagId", "0");
        if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
            param.put("user_tag_id", userTagId);
        }
        param.put("from", "shequ");
        SocialRequests.sendWithHost(listener, param, ServerUrls.mobSearchUrl, path, ApiTool.MethodType.GET,
                new FastJsonCommonHandler(XingDianSearchDataRsp.class));
    }

    public static void searchStarProductsByTab(Context context, String star_product_tab, String search_source,
                                        int page, RspRequestListener listener){
        // No request is sent and the listener is not called when the network check fails.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkUnavailable(context);
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        // This tab listing always asks for 30 items per page sorted by commission_desc. It sends
        // no platform, source or search keyword, and uses the path v1/search/data without the api/
        // prefix used by searchProducts.
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("item_per_page",  "30");
        param.put("site", preferences.getString("site", "bj"));
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));//客户端版本号
        param.put("page", String.valueOf(page));
        param.put("search_source", search_source);
        param.put("sort", "commission_desc");
        param.put("star_product_tab",star_product_tab);
        param.put("from", "shequ");
        String path = "v1/search/data";
        SocialRequests.sendWithHost(listener, param, ServerUrls.mobSearchUrl, path, ApiTool.MethodType.GET,
                new FastJsonCommonHandler(XingDianSearchDataRsp.class));
    }

    //更多商品搜索
    public static void searchProductsWithFilter(Context context, String search, String sort, String brand_id, String category_id, String search_source, RspRequestListener listener, int page){
        // The method returns early without a request when the network is unavailable.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkUnavailable(context);
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("item_per_page", "30");
        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));//客户端版本号
        param.put("page", String.valueOf(page));
        param.put("search_source", search_source);
        param.put("auto_correct", "1");
        param.put("search", search);

        // The optional filters are added only when non-empty, so unused filters are omitted rather
        // than sent blank. For example, sort "" and brand_id "5" send only brand_id=5.
        if (!TextUtils.isEmpty(sort))param.put("sort", sort);
        if (!TextUtils.isEmpty(brand_id)) param.put("brand_id",brand_id);
        if (!TextUtils.isEmpty(category_id)) param.put("category_id", category_id);

        // The user tag follows the same rule as in searchProducts: it is skipped when empty or
        // "0".
        String userTagId = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER).getString("userTagId", "0");
        if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
            param.put("user_tag_id", userTagId);
        }
        param.put("from", "shequ");
        String path = "v1/search/data";
        SocialRequests.sendWithHost(listener, param, ServerUrls.mobSearchUrl, path, ApiTool.MethodType.GET,
                new FastJsonCommonHandler(XingDianSearchDataRsp.class));
    }

    //添加星店商品
    public static void addStarProducts(Context context, String product_id, RspRequestListener listener){
        // The method returns early without a request when the network is unavailable.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkUnavailable(context);
            return;
        }
        String path = "StarStore/AddProd";
        Map<String, String> param = new HashMap<String, String>();
        param.put("platform", "android");
        // This goes to the ServerUrls.apiDefaultUrl host as a GET. site falls back to "site", and
        // appfirstinstall is copied from ServerUrls. product_id is forwarded unchanged as
        // product_ids.
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));//客户端版本号
        param.put("source", ServerUrls.currentSourceKey);//渠道号
        param.put("site", preferences.getString("site", "site"));//站点
        param.put("appfirstinstall", ServerUrls.appFirstInstall);
        param.put("product_ids", product_id);
        SocialRequests.sendWithHost(listener, param, ServerUrls.apiDefaultUrl, path, ApiTool.MethodType.GET,
                new FastJsonCommonHandler(AddXingDianRsp.class));
    }

    //获取全部星店商品
    public static void getAllStarProducts(Context context, RspRequestListener listener){
        // The method returns early without a request when the network is unavailable.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNetworkUnavailable(context);
            return;
        }
        String path = "StarStore/AllProd";
        Map<String, String> param = new HashMap<String, String>();
        param.put("platform", "android");
        // The same header-style parameters as addStarProducts are sent, without product_ids, and
        // the reply is decoded into the same AddXingDianRsp class.
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));//客户端版本号
        param.put("source", ServerUrls.currentSourceKey);//渠道号
        param.put("site", preferences.getString("site", "site"));//站点
        param.put("appfirstinstall", ServerUrls.appFirstInstall);
        SocialRequests.sendWithHost(listener, param, ServerUrls.apiDefaultUrl, path, ApiTool.MethodType.GET,
                new FastJsonCommonHandler(AddXingDianRsp.class));
    }

    public static void searchStarProductsByWord(Context mActivity, String searchSource, String startProductTab, String searchWord,
                                                int page,int rowsPerPage, RspRequestListener listener){
        // The method returns early without a request when the network is unavailable.
        if (!NetworkUtils2.isNetworkAvailable(mActivity)) {
            NetworkUtils2.showNetworkUnavailable(mActivity);
            return;
        }
        String path = "api/v1/search/data";
        Map<String, String> param = new HashMap<String, String>();
        // This combines a keyword search with the tab and commission sort used by
        // searchStarProductsByTab. It uses the api/v1/search/data path and sends no site, platform
        // or source.
        SettingManager preferences = new SettingManager(mActivity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("search", searchWord);
        param.put("auto_correct", "1");
        param.put("min_price", "0");
        param.put("max_price", "*");
        param.put("page", String.valueOf(page));
        param.put("item_per_page", String.valueOf(rowsPerPage));
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));//客户端版本号
        String userTagId = new SettingManager(mActivity).useDb(JmSettingConfig.DB_NAME.USER).getString("userTagId", "0");
        if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
            param.put("user_tag_id", userTagId);
        }
        param.put("search_source", searchSource);
        param.put("star_product_tab",startProductTab);
        param.put("sort","commission_desc");
        param.put("from", "shequ");
        SocialRequests.sendWithHost(listener, param, ServerUrls.mobSearchUrl, path, ApiTool.MethodType.GET,
                new FastJsonCommonHandler(XingDianSearchDataRsp.class));
    }

    //热词搜索
    public static void getSearchSuggestion(Context mActivity, String keyWord, RspRequestListener listener){
        // Unlike the other search helpers, this one has no network check. The path starts with a
        // slash and is sent to the ServerUrls.apiDefaultUrl host; site falls back to "bj".
        String path = "/Search/Suggestion";
        HashMap<String,String> param = new HashMap<String, String>();
        SettingManager preferences = new SettingManager(mActivity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("keyword", keyWord);
        String site = preferences.getString("site", "bj");
        param.put("site", site);
        param.put("platform", "android");
        param.put("client_v", preferences.getString("client_v",ServerUrls.appVersion));//客户端版本号
        param.put("source",ServerUrls.defaultSourceAndroid);
        SocialRequests.sendWithHost(listener,param,ServerUrls.apiDefaultUrl,path,ApiTool.MethodType.GET,
                new FastJsonCommonHandler(SearchSuggestionRsp.class));
    }

    public static void getShopAndProductNumber(RspRequestListener listener){
        String path = "rest/treasurebox/shopAndProductNumber";
        // An empty BaseReqBody is serialized as the post body. The reply is decoded into
        // ShopAndProductNumberRsp.
        SocialRequests.sendAltHostPost(listener, new BaseReqBody().toJsonString(), path,
                new FastJsonCommonHandler(ShopAndProductNumberRsp.class));
    }

    public static void getProductsInShop(RspRequestListener listener, int page) {
        String path = "rest/treasurebox/productsInShop";
        HostShopProductReq productReq = new HostShopProductReq();
        // The int page is turned into text by concatenating it with an empty string, so page 3 is
        // sent as "3".
        productReq.page = page + "";
        SocialRequests.sendAltHostPost(listener, productReq.toJsonString(), path,
                new FastJsonCommonHandler(HostShopProductRsp.class));
    }

    public static void addProductToShop(String productId, RspRequestListener listener) {
        // Only productId is set; the reply is decoded into CardRsp.
        AddProductToShopReq addProductToShopReq = new AddProductToShopReq();
        addProductToShopReq.productId = productId;
        String path = "rest/treasurebox/addProductToShop";
        SocialRequests.sendAltHostPost(listener, addProductToShopReq.toJsonString(), path,
                new FastJsonCommonHandler(CardRsp.class));
    }

    public static void getHotPatchConfig(RspRequestListener listener, String uid, String huiDuVersion) {
        String path = "rest/config/hot_patch";
        HotPatchReq body = new HotPatchReq();
        body.uid = uid;
        // Each device field is lowercased and trimmed only when Build provides a non-empty value;
        // otherwise it stays unset. For example, a model of " ABC X1 " becomes "abc x1".
        if (!TextUtils.isEmpty(Build.MODEL)) {
            body.model = Build.MODEL.toLowerCase().trim();
        }
        // huiDuVersion is trimmed without any check, so a null value throws here before any
        // request is sent.
        body.huiDuVersion = huiDuVersion.trim();
        if (!TextUtils.isEmpty(Build.BRAND)) {
            body.brand = Build.BRAND.toLowerCase().trim();
        }
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            body.manufacturer = Build.MANUFACTURER.toLowerCase().trim();
        }
        // The API level is sent as the decimal text of Build.VERSION.SDK_INT, and tinkerid is a
        // fixed string sent with every request.
        body.apilevel = String.valueOf(Build.VERSION.SDK_INT);
        body.tinkerid = "3d86bae";

        SocialRequests.sendAltHostPost(listener, body.toJsonString(), path,
                new FastJsonCommonHandler(HotPatchConfigRsp.class));
    }

    public static void getLiveGlobalConfig(RspRequestListener listener, String uid) {
        String path = "rest/config/global_v2";
        AuthLiveWithCodeReq body = new AuthLiveWithCodeReq();

        body.uid = uid;
        // Model and manufacturer are lowercased here but, unlike getHotPatchConfig, not trimmed.
        // Empty values leave the fields unset.
        if (!TextUtils.isEmpty(Build.MODEL)) {
            body.model = Build.MODEL.toLowerCase();
        }
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            body.manufacturer = Build.MANUFACTURER.toLowerCase();
        }
        SocialRequests.sendAltHostPost(listener, body.toJsonString(), path,
                new FastJsonCommonHandler(LiveConfigRsp.class));
    }

    public static void startCaptchaVerify(RspRequestListener listener, GtVerifyParamReq paramReq) {
        // The caller builds the captcha parameters, which are posted as JSON. The reply is decoded
        // into GtVerifyParamRsp.
        SocialRequests.sendAltHostPost(listener, paramReq.toJsonString(), "api/geetest/start_captcha",
                new FastJsonCommonHandler(GtVerifyParamRsp.class));
    }

    public static void verifyLoginCaptcha(RspRequestListener listener, GtVerifySecondReq paramReq) {
        String path = "api/geetest/verify_login";
        // The second step passes the JSON string to sendGetJson rather than sendAltHostPost.
        SocialRequests.sendGetJson(listener, paramReq.toJsonString(),path,
                new FastJsonCommonHandler(GtVerifySecondRsp.class));
    }

    public static void getUserBaseInfo(RspRequestListener listener) {
        String path = "rest/live/userBaseInfo";
        // An empty BaseReqBody is posted; the reply is decoded into GetUserBaseInfoRsp.
        SocialRequests.sendAltHostPost(listener, new BaseReqBody().toJsonString(), path,
                new FastJsonCommonHandler(GetUserBaseInfoRsp.class));
    }

    public static void sendCashCoupon(String count, String cashCouponId, RspRequestListener listener) {
        SendCouponReq sendCouponReq = new SendCouponReq();
        // count is stored as amount. The handler is built with a null class, so no typed response
        // class is named for this call.
        sendCouponReq.amount =count;
        sendCouponReq.cashCouponId = cashCouponId;
        String path = "rest/cash/coupon/send";
        SocialRequests.sendAltHostPost(listener, sendCouponReq.toJsonString(), path,
                new FastJsonCommonHandler(null));
    }

    public static void receiveCashCoupon(String orderCode, String roomId, RspRequestListener listener) {
        ReceiveCouponReq receiveCouponReq = new ReceiveCouponReq();
        receiveCouponReq.orderCode = orderCode;
        receiveCouponReq.roomId = roomId;
        // The receive reply is decoded into RedbagViwerGetLuToFenRsp, the same class used for
        // claiming a red envelope.
        SocialRequests.sendAltHostPost(listener, receiveCouponReq.toJsonString(), "rest/cash/coupon/receive",
                new FastJsonCommonHandler(RedbagViwerGetLuToFenRsp.class));
    }

    public static void getTogetherTopics(String topicId, String page, String pageSize, RspRequestListener listener) {
        String path = "rest/topic/togetherActivity";
        // topicId, page and pageSize are passed as strings without conversion.
        TogetherTopicsReq req = new TogetherTopicsReq();
        req.topicId = topicId;
        req.page = page;
        req.pageSize = pageSize;
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path, new FastJsonCommonHandler(TogetherTopicsRsp.class));
    }

    public static void joinSuccessCallback(JoinSuccessReq joinSuccessReq, RspRequestListener listener) {
        String path = "rest/live/joinSuccessCallback";
        // JoinSuccessReq is wrapped in a BaseReq envelope, and the no-argument
        // FastJsonCommonHandler names no response class.
        BaseReq baseReq = new BaseReq();
        baseReq.body = joinSuccessReq;
        SocialRequests.sendAltHostPost(listener, baseReq.toJsonString(), path, new FastJsonCommonHandler());
    }

    public static void muteUser(String uid, String room_id, RspRequestListener listener) {
        // Mute and unmute post the same SendGagReq with room_id and user_id and differ only in
        // path.
        SendGagReq sendGagReq = new SendGagReq();
        sendGagReq.room_id = room_id;
        sendGagReq.user_id = uid;
        String path = "rest/live/not_allow_speak";
        SocialRequests.sendAltHostPost(listener, sendGagReq.toJsonString(), path, new FastJsonCommonHandler());
    }

    public static void unmuteUser(String uid, String room_id, RspRequestListener listener) {
        // This is the same body as muteUser, posted to allow_speak.
        SendGagReq sendGagReq = new SendGagReq();
        sendGagReq.room_id = room_id;
        sendGagReq.user_id = uid;
        String path = "rest/live/allow_speak";
        SocialRequests.sendAltHostPost(listener, sendGagReq.toJsonString(), path, new FastJsonCommonHandler());
    }

    public static void getReportTypes(String reportSource, RspRequestListener listener) {
        // Report types go through sendPost (not the alternate host) with a path starting with a
        // slash. reportSource is the only parameter.
        Map<String, String> param = new HashMap<String, String>();
        param.put("reportSource", reportSource);
        String path = "/show/api/report/getReportTypes";
        SocialRequests.sendPost(listener, param, path, new FastJsonCommonHandler(ReportTypesRsp.class));
    }

    public static void reportContent(String target_id, String target_type, String belongs_id, String type, String msg, String reportSource, RspRequestListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("target_id", target_id);
        params.put("target_type", target_type);
        params.put("belongs_id", belongs_id);
        params.put("type", type);
        params.put("reportSource", reportSource);
        // msg is included only when type is "0" and msg is non-empty. For example, type "0" with
        // msg "spam" sends msg, while type "2" drops msg even if one is given.
        if ("0".equals(type) && !TextUtils.isEmpty(msg))
            params.put("msg", msg);
        String path = "/show/api/report/report";
        SocialRequests.sendPost(listener, params, path, new FastJsonCommonHandler());
    }

    public static void deleteRecommend(int id, RspRequestListener listener) {
        String path = "rest/anchor/recomment/delete";
        // The four recommendation operations each post a TopPushedProductReq holding only the int
        // id and decode into ListRecommendRsp. They differ only in the last path segment: delete,
        // stick, unstick or repush.
        TopPushedProductReq req = new TopPushedProductReq();
        req.id = id;
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path, new FastJsonCommonHandler(ListRecommendRsp.class));
    }

    public static void stickRecommend(int id, RspRequestListener listener) {
        String path = "rest/anchor/recomment/stick";
        TopPushedProductReq req = new TopPushedProductReq();
        req.id = id;
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path, new FastJsonCommonHandler(ListRecommendRsp.class));
    }

    public static void unstickRecommend(int id, RspRequestListener listener) {
        String path = "rest/anchor/recomment/unstick";
        TopPushedProductReq req = new TopPushedProductReq();
        req.id = id;
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path, new FastJsonCommonHandler(ListRecommendRsp.class));
    }

    public static void repushRecommend(int id, RspRequestListener listener) {
        String path = "rest/anchor/recomment/repush";
        TopPushedProductReq req = new TopPushedProductReq();
        req.id = id;
        SocialRequests.sendAltHostPost(listener, req.toJsonString(), path, new FastJsonCommonHandler(ListRecommendRsp.class));
    }
}
