/*
 * Turns the live-streaming and star-shop actions of the app into network requests. These cover
 * room creation, joining and leaving, heartbeats, red envelopes, tipping and balance, ranking
 * lists, face-to-face links, product search and the anchor's recommended products. Each static
 * method fills either a request entity serialized with toJsonString() or a string map of fields,
 * then hands it with a path and a response handler to one SocialRequests entry point. Those entry
 * points are requestJson for JSON bodies, the requestMap family for field maps, and execute when a
 * host and HTTP method must be named. Results reach the caller only through the ApiCallback and
 * handler arguments, since every method returns void. Several product and search methods check
 * LoginHelper first and open the login screen instead of sending when the user is signed out.
 */
package com.jm.android.jmav.apis;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.jm.android.jmav.core.RoomSession;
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
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.selrelor.social.bean.AddXingDianRsp;
import com.jm.android.selrelor.social.bean.HotPatchConfigRsp;
import com.jm.android.selrelor.social.bean.LiveConfigRsp;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.social.bean.TogetherTopicsRsp;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.entity.BaseReq;
import com.jm.android.jumeisdk.entity.BaseReqBody;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static facade with no per-call state: each method builds its payload only from its arguments, a
 * few device or stored settings values, and fixed strings, so calls do not affect one another
 * inside this class.
 */
public class AvApi {

    private static ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Viewer purchase of a batch of red envelopes: num is the envelope count, amountPerOne the
     * amount of each, and defPrizeIds goes out as the product id. The entity is placed as the body
     * of a separate BaseReq whose token field carries uuid, so the token travels in the wrapper
     * beside the body. Parsing of the reply is left wholly to the handler the caller passes in.
     */
    public static void buyViewerRedEnv(ApiCallback callback, String roomID, int num, String amountPerOne, String defPrizeIds,
                                       String uuid, ApiResponse2 handler) {
        BaseReq req = new BaseReq();
        RedbagViwerBuyLuToFenReq reqBody = new RedbagViwerBuyLuToFenReq();
        reqBody.setRoomId(roomID);
        reqBody.setRedEnvCnt(num);
        reqBody.setRedEnvAmount(amountPerOne);
        reqBody.setProductId(defPrizeIds);
        req.body = reqBody;
        req.token = uuid;
        SocialRequests.requestJson(callback, req.toJsonString(), "rest/live/viwerbuyFans", handler);
    }

    /**
     *
     *获取用户的红包
     * @param redPackageId 红包id
     * @param roomId 房间ID
     */
    public static void getViewerRedEnv(ApiCallback callback, String roomId, String redPackageId, String buyAttentionUserId) {
        // Unlike the two purchase calls, this entity is serialized directly with no BaseReq
        // wrapper or token, and the reply is parsed as RedbagViwerGetLuToFenRsp instead of by a
        // caller-supplied handler. buyAttentionUserId is sent as the attention user id.
        RedbagViwerGetLuToFenReq reqBody = new RedbagViwerGetLuToFenReq();
        reqBody.setRoomId(roomId);
        reqBody.setRedEnvHashId(redPackageId);
        reqBody.setAttentionUserId(buyAttentionUserId);
        SocialRequests.requestJson(callback, reqBody.toJsonString(), "rest/live/viwerGetFansRedEnv",
                new FastJsonCommonHandler<RedbagViwerGetLuToFenRsp>(
                        RedbagViwerGetLuToFenRsp.class));
    }
    /**
     * Anchor counterpart of buyViewerRedEnv with the same count, amount and product fields, posted
     * to the anchor path. Here no wrapper is built; the token is written onto the BaseReq object
     * that the entity itself exposes through getBaseReq(), and the entity is what gets serialized.
     */
    public static void buyAnchorRedEnv(ApiCallback callback, String roomID, int num, String amountPerOne, String defPrizeIds,
                                       String uuid, ApiResponse2 handler) {
        RedbagAnchorBuyLuToFenReq reqBody = new RedbagAnchorBuyLuToFenReq();
        reqBody.setRoomId(roomID);
        reqBody.setRedEnvCnt(num);
        reqBody.setRedEnvAmount(amountPerOne);
        reqBody.setProductId(defPrizeIds);
        reqBody.getBaseReq().token =uuid;
        SocialRequests.requestJson(callback, reqBody.toJsonString(), "rest/live/anchorbuyFans", handler);
    }

    /**
     * The invite code and the user id (as uid) are sent as a JSON entity; only the handler decides
     * what a success or rejection looks like.
     */
    public static void authLiveWithInviteCode(ApiCallback callback, String inviteCode, String id, ApiResponse2 handler){
        InvitationCodeReq invitationCodeRequestParams = new InvitationCodeReq();
        invitationCodeRequestParams.inviteCode = inviteCode;
        invitationCodeRequestParams.uid = id;
        SocialRequests.requestJson(callback, invitationCodeRequestParams.toJsonString(), "rest/live/authLiveWithInviteCode"
                , handler);
    }

    /**
     * The social microblog endpoint, the one SocialApi.bindSinaAccount posts the same five values
     * to. All five values are sent as given.
     */
    public static void bindSinaWeibo(String sinaId, String accessToken, String expiresIn, String remindIn, String flushAccessToken,ApiResponse2 handler, ApiCallback callback){
        // The path is fetched from SocialEndpoints at call time instead of being a literal, and
        // the values travel as snake_case form fields through requestMap rather than as a JSON
        // body.
        String url = com.jm.android.selrelor.social.api.SocialEndpoints.getMicroblogPath();
        Map<String, String> parms = new HashMap();
        parms.put("sina_id", sinaId);
        parms.put("access_token", accessToken);
        parms.put("expires_in", expiresIn);
        parms.put("remind_in", remindIn);
        parms.put("flush_access_token", flushAccessToken);
        SocialRequests.requestMap(callback, parms, url, handler);

    }

    /**
     * An empty field map is sent; the class argument to requestMapForClass is what makes the reply
     * arrive as CanWeiboAuth.
     */
    public static void checkSinaAuth(ApiCallback callback){
        Map<String,String> params = new HashMap<>();
        String url = "show/api/blog/checksina";
        SocialRequests.requestMapForClass(callback, params, url, CanWeiboAuth.class);
    }
    /**
     * Only show_id is sent, through requestShowMap. The handler is an empty anonymous ApiResponse2
     * subclass, so no typed parsing is attached here and the caller learns the outcome only
     * through callback.
     */
    public static void getShareCount(ApiCallback callback, String id){
        Map<String,String> params = new HashMap<>();
        params.put("show_id", id);
        String url = "show/api/show/share_count";
        SocialRequests.requestShowMap(callback, params, url, new ApiResponse2() {
        });
    }
    /**
     * Sends an empty field map through the live form API and types the reply as UploadUrlRsp.
     */
    public static void getUploadUrl(ApiCallback callback){
        Map<String,String> params = new HashMap<>();
        String url = "api/sig/pic";
        SocialRequests.requestLiveMap(callback, params, url, new FastJsonCommonHandler<>(UploadUrlRsp
                .class));
    }
    /**
     * Pages through the hot list six entries at a time. The cursor pageNow is sent as max only
     * when continuing a list; a refresh (cleanListBeforDraw true) or an empty cursor leaves max
     * unset. Example: (false, "42") sends max "42" and size "6", while (true, "42") and (false,
     * "") both send only size "6".
     */
    public static void getHotLiveList(boolean cleanListBeforDraw, String pageNow, ApiCallback callback){
        HotLiveReq req = new HotLiveReq();
        if (!cleanListBeforDraw && !TextUtils.isEmpty(pageNow)) {
            req.max = pageNow;
        }
        req.size = String.valueOf(6);
        SocialRequests.requestJson(callback, req.toJsonString(), "rest/live/hot",
                new FastJsonCommonHandler<>(SocialIndexLiveRsp.class));
    }
    /**
     * Keys are sent exactly as written here, including suerId for the uid and title for game_name,
     * so renaming any of them changes what the endpoint receives. sdkType is read from
     * RoomSession.getNetType() at the moment of the call, not stored.
     */
    public static void createLive(ApiCallback callback, String uid, String cover, String game_name, String city, String
            coordinate){
        Map<String, String> params = new HashMap<>();
        params.put("suerId", uid);
        params.put("cover", cover);
        params.put("title", game_name);
        params.put("city", city);
        params.put("coordinate", coordinate);
        params.put("sdkType",  RoomSession.getNetType());
        SocialRequests.requestLiveMap(callback, params, "api/live/createLiveByServer",
                new FastJsonCommonHandler<LiveCreateRsp>(LiveCreateRsp.class));
    }

    /**
     * Maps the caller's names onto the endpoint's keys: the IM account id goes as im_id, the play
     * url as hls_path, the AV room id as channel_id, and topicId keeps its name. The reply is
     * parsed as LiveStartRsp.
     */
    public static void startLive(ApiCallback callback, String roomId, String imAccountId,
                                 String playUrl,String avRoomId, String topicId) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("im_id", imAccountId);
        params.put("hls_path",playUrl);
        params.put("channel_id",avRoomId);
        params.put("topicId",topicId);
        SocialRequests.requestLiveMap(callback, params, "api/live/start",
                new FastJsonCommonHandler(LiveStartRsp.class));
    }

    /**
     * checked is sent verbatim as allowConnect, so the caller decides its string form; the reply
     * is read with the CommonDataNotJsonRsp shape.
     */
    public static void switchLink(ApiCallback callback, String roomId, String checked) {
        LinkSwitchReq req = new LinkSwitchReq();
        req.roomId = roomId;
        req.allowConnect =checked;
        SocialRequests.requestJson(callback, req.toJsonString(),
                "api/live/linkSwitch", new FastJsonCommonHandler(CommonDataNotJsonRsp.class));
    }

    /**
     * The url argument fills linkId, the same field refuseFaceTime and disconnectFaceTime use to
     * name the link.
     */
    public static void acceptFaceTime(ApiCallback callback, String url) {
        Face2FaceReq req = new Face2FaceReq();
        req.linkId=url;
        SocialRequests.requestJson(callback, req.toJsonString(), "api/live/acceptFaceTime", new FastJsonCommonHandler(CommonDataNotJsonRsp.class));
    }

    /**
     * Same request shape as acceptFaceTime; only the path differs.
     */
    public static void refuseFaceTime(ApiCallback callback, String linkId){
        Face2FaceReq req = new Face2FaceReq();
        req.linkId=linkId;
        SocialRequests.requestJson(callback, req.toJsonString(), "api/live/refuseFaceTime", new FastJsonCommonHandler(CommonDataNotJsonRsp.class));
    }

    /**
     * Uses the snake_case key room_id, while getAnchorInfo just below sends roomId and uid; each
     * key has to match its own endpoint, so the two cannot be unified by copying.
     */
    public static void getRoomInfo(ApiCallback callback, String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        SocialRequests.requestLiveMap(callback, params, "api/live/room_inf",
                new FastJsonCommonHandler(RoomInfoRsp.class));
    }
    /**
     * The room is sent as roomId and the user as uid; the reply is parsed as AnchorInfoRsp.
     */
    public static void getAnchorInfo(ApiCallback callback, String userId, String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("uid", userId);
        SocialRequests.requestLiveMap(callback, params, "api/live/anchor_inf",
                new FastJsonCommonHandler(AnchorInfoRsp.class));
    }

    /**
     * Takes a fully built BaseReq so the caller controls the whole body, and a response class so
     * the caller picks the BaseRsp subtype the reply is parsed into.
     */
    public static void joinLive(ApiCallback callback, BaseReq baseLiveReq, Class<? extends BaseRsp> clazz) {
        SocialRequests.requestJson(callback, baseLiveReq.toJsonString(), "api/live/join_v1",new
                FastJsonCommonHandler<>(clazz));
    }
    /**
     * Leaving as a viewer sends only room_id and attaches an empty anonymous ApiResponse2, so any
     * result is seen only through callback.
     */
    public static void quitViewer(ApiCallback callback, String roomId){
        Map<String,String> params = new HashMap<>();
        params.put("room_id", roomId);
        String url = "api/live/quit_viewer";
        SocialRequests.requestLiveMap(callback, params, url, new ApiResponse2() {
        });
    }
    /**
     * Anchor counterpart of quitViewer with the same room_id field and empty handler, sent to the
     * server-side quit path instead.
     */
    public static void quitAnchor(ApiCallback callback, String roomId){
        Map<String,String> params = new HashMap<>();
        params.put("room_id", roomId);
        SocialRequests.requestLiveMap(callback, params, "api/live/quitAnchorByServer", new
                ApiResponse2() {
        });
    }

    /**
     * Posts the strategy result as the JSON body while carrying room state and packet-loss figures
     * in a query string built by hand. Room fields are written only for a non-empty roomId, and
     * the loss figures only for a non-null result. Example: roomId "r1", isLive "1", isMirror "0"
     * and a result with expectation e and variance v give
     * api/live/heart_break?room_id=r1&isLive=1&isMirror=0&packetLostExpectation=e&packetLostVariance=v.
     */
    public static void sendHeartBeat(ApiCallback callback, JavStrategyResult result,
                                     String roomId, String isLive, String isMirror) {
        String mUrl="api/live/heart_break";
        StringBuffer mQueryParams = new StringBuffer();
        if (!TextUtils.isEmpty(roomId)){
            mQueryParams.append("room_id=").append(roomId).append("&isLive=").append
                    (isLive).append("&isMirror=").append(isMirror);
        }
        // The body stays an empty string, not null, when there is no result, so requestJson always
        // receives a string.
        String requestBody = "";
        if (result!=null){
            requestBody=result.toJsonString();
            // The separator is added only when room fields came first; with an empty roomId the
            // query starts directly at packetLostExpectation.
            if (mQueryParams.length() != 0) {
                mQueryParams.append("&");
            }
            mQueryParams.append("packetLostExpectation=").append(result.packetLostExpectation).
                    append("&packetLostVariance=").append(result.packetLostVariance);
        }
        // The question mark is added only when something was appended; with an empty roomId and a
        // null result, the bare path is posted with an empty body.
        if (mQueryParams.length() != 0) {
            mUrl += "?" + mQueryParams.toString();
        }
        SocialRequests.requestJson(callback, requestBody, mUrl, new FastJsonCommonHandler<>
                (HeartBeatRsp.class));
    }

    /**
     * Unlike sendHeartBeat, nothing goes into the URL here: the room id, live flag and whole
     * strategy result are fields of one body wrapped in a BaseReq and posted to the link heartbeat
     * path. A null result is simply carried as that field's value.
     */
    public static void sendConnectorHeartBeat(ApiCallback callback, JavStrategyResult result,
                                              String roomId, String isLive) {
        BaseReq req = new BaseReq();
        ConnectorHeartBeatReq reqBody = new ConnectorHeartBeatReq();
        reqBody.room_id = roomId;
        reqBody.isLive = isLive;
        reqBody.result=result;
        req.body=reqBody;
        SocialRequests.requestJson(callback, req.toJsonString(),
                "rest/live/link/ulink_heart_break", new FastJsonCommonHandler<>
                        (ConnectorHeartBeatRsp.class));
    }

    /**
     * Room tip list, paged by pageIndex and pageSize, with type fixed to balance. getUpstart=1 is
     * added only when isAnchor is true; for viewers the key is absent rather than sent as 0.
     * Example: (room "9", pageSize 20, pageIndex 1, isAnchor true) sends type=balance, roomId=9,
     * pageNo=1, pageSize=20, getUpstart=1.
     */
    public static void getRoomGratuity(ApiCallback callback, String roomId, int pageSize,
                                       int pageIndex, boolean isAnchor,
                                       Class<? extends BaseRsp> clazz) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "balance");
        params.put("roomId", roomId);
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        if (isAnchor) {
            params.put("getUpstart", "1");
        }
        SocialRequests.requestLiveMap(callback, params, "api/top/roomGratutity",
                new FastJsonCommonHandler<>(clazz));
    }
    @Keep
    public static void LiveApiRoomHotList(ApiCallback callback, String roomId, int
            pageSize, int pageIndex,boolean isToday, Class<? extends BaseRsp> clazz) {
        RewardRankTodayReq req;
        if (isToday){
            req=new RewardRankTopThreeReq();
        }else {
            req=new RewardRankTodayReq();
        }
        req.pageNo = String.valueOf(pageIndex);
        req.pageSize = String.valueOf(pageSize);
        req.roomId = roomId;
        SocialRequests.requestJson(callback, req.toJsonString(), "api/top/roomHot", new
                FastJsonCommonHandler<>(clazz));
    }
    /**
     * isRich switches the whole path, prefix included: true posts to rest/top/totalBuy, false to
     * api/top/totalHot. Both get the same paging body keyed by anchorId rather than a room.
     */
    public static void getTotalRank(ApiCallback callback, String anchorId, int pageSize, int pageIndex,
                                    Class<? extends BaseRsp> clazz, boolean isRich) {
        RewardRankTotalReq req =new RewardRankTotalReq();
        req.pageNo = String.valueOf(pageIndex);
        req.pageSize = String.valueOf(pageSize);
        req.anchorId = anchorId;
        SocialRequests.requestJson(callback, req.toJsonString(), isRich?"rest/top/totalBuy":"api/top/totalHot", new
                FastJsonCommonHandler<>(clazz));
    }

    /**
     * The id goes as the lowercase key userid; the caller supplies the class the balance reply is
     * parsed into.
     */
    public static void getUserBalance(ApiCallback callback,String id, Class<? extends BaseRsp> clazz) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", id);
        SocialRequests.requestLiveMap(callback, params, "api/reward/userBalance",
                new FastJsonCommonHandler<>(clazz));
    }

    /**
     * Pays productId to the payee from the stored balance. accounId is sent as payee, the token
     * travels as an ordinary form field, and totalCount is sent as grandTotalProcessSend. The
     * caller's handler reads the reply.
     */
    public static void rewardByBalance(ApiCallback callback, String accounId, String productId,
                                       String roomId, String token, ApiResponse2 handler,String totalCount) {
        Map<String,String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("payee", accounId);
        params.put("token", token);
        params.put("roomId", roomId);
        params.put("grandTotalProcessSend", totalCount);
        SocialRequests.requestLiveMap(callback, params, "api/reward/rewardByBalance", handler);
    }

    /**
     * Only for signed-in users; otherwise the login screen opens and nothing is sent. The ids are
     * joined with commas and no spaces, so [a, b, c] becomes "a,b,c" and an empty list becomes an
     * empty string. uids must not be null when the user is signed in, since its size is read
     * before any check. The t field is fixed at 1.
     */
    public static void getSchemaByUids(Context context, ApiCallback callback, List<String> uids,
                                       Class<? extends BaseRsp> clazz){
        if(LoginHelper.isLoggedIn(context))
        {
            StringBuilder uidsString=new StringBuilder("");
            for (int i = 0; i < uids.size(); i++) {
                String uid = uids.get(i);
                if(i>0)
                    uidsString.append(",");
                uidsString.append(uid);
            }
            Map<String,String> params = new HashMap<>();
            params.put("uids", uidsString.toString());
            params.put("t", "1");
            SocialRequests.requestLiveMap(callback, params, "api/url/shcema", new
                    FastJsonCommonHandler<>(clazz));
        }else{
            LoginHelper.showLogin(context);
        }
    }

    /**
     * Both top-up methods post to the same path and parse GratuityRsp. This one leaves out the
     * money key entirely, while creditBalanceWithMoney adds it as an explicit field.
     */
    public static void creditBalance(ApiCallback callback, String productType, String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("paymethod", productType);
        SocialRequests.requestLiveMap(callback, params, "api/gratuity/creditSelrelorBalance",
                new FastJsonCommonHandler<>(GratuityRsp.class));
    }
    /**
     * Same request as creditBalance plus a money field passed through as the caller's string.
     */
    public static void creditBalanceWithMoney(ApiCallback callback, String productType, String money, String productId){
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("money", money);
        params.put("paymethod", productType);
        SocialRequests.requestLiveMap(callback, params, "api/gratuity/creditSelrelorBalance",
                new FastJsonCommonHandler<>(GratuityRsp.class));
    }

    /**
     * Sends an empty field map. checkPhoneCode then submits a code as its only field; both leave
     * parsing to the caller's handler.
     */
    public static void sendPhoneCode(ApiCallback callback, ApiResponse2 handler) {
        Map<String, String> params = new HashMap<>();
        SocialRequests.requestLiveMap(callback, params, "api/vcode/sendPhoneCode", handler);
    }

    public static void checkPhoneCode(ApiCallback callback, String code, ApiResponse2 handler) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        SocialRequests.requestLiveMap(callback, params, "api/vcode/checkCode", handler);

    }

    /**
     * The handler comes first in this signature, before the callback, unlike most methods here.
     * accountId is sent as payeeId.
     */
    public static void getTotalTip(ApiResponse2 handler, ApiCallback callback, String accountId,
                                   String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("payeeId", accountId);
        params.put("roomId", roomId);
        SocialRequests.requestLiveMap(callback, params, "api/gratuity/getTotalTip", handler);
    }
    /*
     * @param giftProductId 礼物Id
     * */
    public static void sendGratuity(ApiCallback callback, String roomId, String anchorId,
                                    String payByAlipay, String giftProductId, String action, String input) {
        // Goes through requestGratuityMap rather than requestLiveMap. payByAlipay is sent as
        // gateway, action as productType and input as purchaseQuantity, all as strings given by
        // the caller, and the reply is parsed as GratuityRsp.
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("payee", anchorId);
        params.put("gateway",payByAlipay);
        params.put("productId", giftProductId);
        params.put("productType", action);
        params.put("purchaseQuantity", input);
        SocialRequests.requestGratuityMap(callback, params, "api/gratuity/gratuity", new
                FastJsonCommonHandler<>(GratuityRsp.class));
    }

    /**
     * The names are crossed: the ApiResponse2 parameter is called callback and the ApiCallback is
     * callback2. They are passed to requestGratuityMap in its usual callback-then-handler order.
     */
    public static void getGratuitySettings(ApiResponse2 callback, ApiCallback callback2, String roomId, String accountId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("payee",accountId);
        SocialRequests.requestGratuityMap(callback2, params, "api/gratuity/getSettings", callback);
    }
    /**
     * Names its own host (AppConfig.subscriptionHost) through execute and uses POST. client_v and
     * site are read from the HTTP-header settings, falling back to AppConfig.clientVersion and the
     * literal "site".
     */
    public static void bindSubscriptionInfo(Context context, ApiCallback callback, ApiResponse2 handler) {
        Map<String, String> map = new HashMap<>();
        SettingsManager sm = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
        map.put("platform", "android");
        map.put("client_v", sm.get("client_v", AppConfig.clientVersion));
        map.put("source", AppConfig.appSource);
        map.put("site", sm.get("site", "site"));
        SocialRequests.execute(callback, map, AppConfig.subscriptionHost, "v1/subscription/bindinfo", ApiTool.MethodType.POST, handler);
    }

    /**
     * anchorId is sent as roomUid and channel as shareChannel; the first handler argument
     * (callBack) parses the reply.
     */
    public static void getShareLiveHot(ApiResponse2 callBack, ApiCallback callback, String roomId, String anchorId, String shareType,String channel) {
        GetShareLiveHoteValueReq req = new GetShareLiveHoteValueReq();
        req.roomId = roomId;
        req.roomUid = anchorId;
        req.shareUrl= shareType;
        req.shareChannel = channel;
        SocialRequests.requestJson(callback, req.toJsonString(), "api/slivehot/getShareLiveHot", callBack);
    }
    /**
     * input is sent as money exactly as the caller typed it; no number conversion happens here.
     */
    public static void getGratuityHotValue(ApiResponse2 callBack, ApiCallback callback, String roomId, String anchorId, String input) {
        GetGratuityHotValueReq req = new GetGratuityHotValueReq();
        req.roomId = roomId;
        req.anchorId = anchorId;
        req.money = input;
        SocialRequests.requestJson(callback, req.toJsonString(), "api/gratuity/getHotValue", callBack);
    }
    /**
     * Only roomId is set on the shared Face2FaceReq; the link calls set linkId instead.
     */
    public static void getFace2FaceInRoom(ApiCallback callback, String roomId){
        Face2FaceReq req = new Face2FaceReq();
        req.roomId=roomId;
        SocialRequests.requestJson(callback, req.toJsonString(), "api/live/face2faceInRoom", new FastJsonCommonHandler(Face2FaceRsp.class));
    }

    /**
     * Sets both linkId and exitCode. The reply is parsed as Face2FaceRsp, while accept and refuse
     * use CommonDataNotJsonRsp.
     */
    public static void disconnectFaceTime(ApiCallback callback, String linkId, String exitCode){
        Face2FaceReq req=new Face2FaceReq();
        req.linkId=linkId;
        req.exitCode=exitCode;
        SocialRequests.requestJson(callback, req.toJsonString(), "api/live/disconnectFaceTime", new FastJsonCommonHandler(Face2FaceRsp.class));
    }

    /**
     * 获取星店推荐商品列表
     *
     * @param callback 回调
     */
    public static void listRecommend(ApiCallback callback,String anchorId
    ,String roomId) {
        // The anchor and room ids select the list. ListRecommendRsp is also the reply type of the
        // delete, stick, unstick and repush calls at the end of the class.
        ListRecommendReq req = new ListRecommendReq();
        req.roomId = roomId;
        req.anchorId = anchorId;
        SocialRequests.requestJson(callback, req.toJsonString(), "rest/anchor/listRecomment",new FastJsonCommonHandler(ListRecommendRsp
                .class));
    }

    /**
     * Copies each argument into one CardReq field and posts the entity as JSON to rest/cart/add;
     * the caller's handler reads the reply. Fields are filled by the assignments below, so check
     * them when adding or reordering parameters.
     */
    public static void addToCart(ApiResponse2 callBack, ApiCallback callback, String anchorId,
                         String price, String productId, String img, String name,
                         String title, String mallId, String hashId, String dealId,
                         String cartType, String itemId, String product_name,
                         String product_img_url, String sku_type, String sku_desc,
                         String starahopId, String starshopName) {
        CardReq req = new CardReq();
        req.anchorId = anchorId;
        req.price = price;
        req.productId = productId;
        req.qty = img;
        req.roomId = name;
        req.sku = title;
        req.mallId = mallId;
        req.hashId = hashId;
        req.dealId = dealId;
        req.cartType = cartType;
        req.itemId = itemId;
        req.productName = product_name;
        req.productImgUrl = product_img_url;
        req.skuType = sku_type;
        req.skuDesc = sku_desc;
        req.starShopId = starahopId;
        req.starShopName = starshopName;
        SocialRequests.requestJson(callback, req.toJsonString(), "rest/cart/add", callBack);
    }

    /**
     * Pages by number, assigning the int page and size directly, unlike the string cursor of
     * getHotLiveList; the reply is parsed as LiveNotHotRsp.
     */
    public static void getMoreLives(ApiCallback callback, int pageNo, int pageSize) {
        LiveHotReq req = new LiveHotReq();
        req.page = pageNo;
        req.pageSize = pageSize;
        SocialRequests.requestJson(callback, req.toJsonString(), "rest/live/more",
                new FastJsonCommonHandler(LiveNotHotRsp
                        .class));
    }

    /**
     * Sends only the user id to rest/config/global; getLiveConfig later in the class uses
     * global_v2 with device fields instead.
     */
    public static void getUgcInfo(ApiCallback callback, String userId) {
        UgcInfoReq req = new UgcInfoReq();
        req.uid=userId;
        SocialRequests.requestJson(callback, req.toJsonString(), "rest/config/global", new FastJsonCommonHandler(UgcInfoRsp.class));
    }

    /**
     * The product entries go as the body of a BaseReq whose action is recommendV2; no other method
     * here sets action. The reply is parsed as CardRsp.
     */
    public static void recommendProducts(ApiCallback callback,
                                         List<RecommendReq.ProductsReqEntity> products) {
        BaseReq req=new BaseReq();
        RecommendReq reqBody = new RecommendReq();
        reqBody.productIds = products;
        req.body=reqBody;
        req.action= "recommendV2";
        SocialRequests.requestJson(callback, req.toJsonString(), "rest/starshop/v2/recommend",
                new FastJsonCommonHandler(CardRsp.class));
    }

    /**
     * Signed-in only: GET against AppConfig.searchHost, with prices fixed from 0 to *, auto
     * correction on and from=shequ. site falls back to bj and client_v to AppConfig.clientVersion
     * when the header settings have none.
     */
    public static void searchXingDian(Context context, String product, int page, int
    Pagesize, ApiCallback apiCallback) {
        if(LoginHelper.isLoggedIn(context))
        {
            Map<String, String> map = new HashMap<>();
            SettingsManager sm = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
            map.put("search", product);
            map.put("auto_correct", "1");
            map.put("min_price", "0");
            map.put("max_price", "*");
            map.put("page", String.valueOf(page));
            map.put("item_per_page", String.valueOf(Pagesize));
            map.put("site", sm.get("site", "bj"));
            map.put("platform", "android");
            map.put("source", AppConfig.searchSource);
            map.put("client_v", sm.get("client_v", AppConfig.clientVersion));
            // The user tag defaults to "0" when unset, and it is sent only when it is non-empty
            // and not "0".
            String user_tag_id = new SettingsManager(context).useType(SettingsRegistry.SettingType.USER)
                    .get("userTagId", "0");
            if (!TextUtils.isEmpty(user_tag_id) && !"0".equals(user_tag_id)) {
                map.put("user_tag_id", user_tag_id);
            }
            map.put("from", "shequ");
            SocialRequests.execute(apiCallback, map, AppConfig.searchHost, "api/v1/search/data", ApiTool.MethodType.GET,
                    new FastJsonCommonHandler<>(XingDianSearchDataRsp.class));
        }else{
            LoginHelper.showLogin(context);
        }
    }

    /**
     * Fixed at 30 items per page and sorted by commission_desc, with no search term, platform or
     * source key. The path is v1/search/data, without the api/ prefix that searchXingDian uses.
     */
    public static void searchStarProducts(Context context, String starProductTab, String searchSource, int page,ApiCallback apiCallback) {
        if(LoginHelper.isLoggedIn(context))
        {
            Map<String, String> map = new HashMap<>();
            SettingsManager sm = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
            map.put("item_per_page", "30");
            map.put("site", sm.get("site", "bj"));
            map.put("client_v", sm.get("client_v", AppConfig.clientVersion));
            map.put("page", String.valueOf(page));
            map.put("search_source", searchSource);
            map.put("sort","commission_desc");
            map.put("star_product_tab",starProductTab);
            map.put("from", "shequ");
            SocialRequests.execute(apiCallback, map, AppConfig.searchHost, "v1/search/data", ApiTool.MethodType.GET,
                    new FastJsonCommonHandler<>(XingDianSearchDataRsp.class));
        }else{
            LoginHelper.showLogin(context);
        }
    }

    /**
     * sort, brand_id and category_id are each sent only when non-empty, so an empty string means
     * the key is left out rather than sent blank. Example: sort "" with brandId "12" and cateId
     * null sends brand_id=12 and neither sort nor category_id. The user tag rule matches
     * searchXingDian.
     */
    public static void searchProductsWithFilter(Context context, String product, String sort,
                                                String brandId, String cateId, String source, ApiCallback apiCallback, int page) {
        if(LoginHelper.isLoggedIn(context))
        {

            Map<String, String> map = new HashMap<>();
            SettingsManager sm = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
            map.put("item_per_page", "30");
            map.put("site", sm.get("site", "bj"));
            map.put("platform", "android");
            map.put("client_v", sm.get("client_v", AppConfig.clientVersion));
            map.put("page", String.valueOf(page));
            map.put("search_source",source);
            map.put("auto_correct", "1");
            map.put("search", product);
            if (!TextUtils.isEmpty(sort)) {
                map.put("sort", sort);
            }
            if (!TextUtils.isEmpty(brandId)) {
                map.put("brand_id", brandId);
            }
            if (!TextUtils.isEmpty(cateId)) {
                map.put("category_id", cateId);
            }
            String user_tag_id = new SettingsManager(context).useType(SettingsRegistry.SettingType.USER)
                    .get("userTagId", "0");
            if (!TextUtils.isEmpty(user_tag_id) && !"0".equals(user_tag_id)) {
                map.put("user_tag_id", user_tag_id);
            }
            map.put("from", "shequ");
            SocialRequests.execute(apiCallback, map, AppConfig.searchHost, "v1/search/data", ApiTool.MethodType.GET,
                    new FastJsonCommonHandler<>(XingDianSearchDataRsp.class));
        }else{
            LoginHelper.showLogin(context);
        }
    }

    /**
     * Signed-in only. arr is forwarded unchanged as product_ids, so any joining or encoding of
     * several ids has to happen before the call. The request is a GET to AppConfig.productApiHost
     * together with the common client fields.
     */
    public static void addStarProducts(Context context, String arr, ApiCallback apiCallback) {
        if(LoginHelper.isLoggedIn(context))
        {
            Map<String, String> map = new HashMap<>();
            map.put("platform", "android");
            SettingsManager sm = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
            map.put("client_v", sm.get("client_v", AppConfig.clientVersion));
            map.put("source", AppConfig.appSource);
            map.put("site", sm.get("site", "site"));
            map.put("appfirstinstall", AppConfig.appFirstInstall);
            map.put("product_ids",arr);
            SocialRequests.execute(apiCallback, map, AppConfig.productApiHost, "StarStore/AddProd", ApiTool.MethodType.GET,
                    new FastJsonCommonHandler<>(AddXingDianRsp.class));
        }else{
            LoginHelper.showLogin(context);
        }
    }

    /**
     * Same common client fields and host as addStarProducts but without product_ids; the reply is
     * also parsed as AddXingDianRsp.
     */
    public static void getAllStarProducts(Context context, ApiCallback apiCallback) {
        if(LoginHelper.isLoggedIn(context))
        {
            Map<String, String> map = new HashMap<>();
            map.put("platform", "android");
            SettingsManager sm = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
            map.put("client_v", sm.get("client_v", AppConfig.clientVersion));
            map.put("source", AppConfig.appSource);
            map.put("site", sm.get("site", "site"));
            map.put("appfirstinstall", AppConfig.appFirstInstall);
            SocialRequests.execute(apiCallback, map, AppConfig.productApiHost, "StarStore/AllProd", ApiTool.MethodType.GET,
                    new FastJsonCommonHandler<>(AddXingDianRsp.class));
        }else{
            LoginHelper.showLogin(context);
        }
    }

    /**
     * Tab variant of searchXingDian on the api/v1 path. It adds source, tab and commission_desc
     * sorting, but sends no site, platform or AppConfig source; the user tag rule is the same.
     */
    public static void searchStarProductsByTab(Context context, String source, String tab, String searchKey,
                                               int pageIndex, int pageSize, ApiCallback apiCallback) {
        if(LoginHelper.isLoggedIn(context))
        {   Map<String, String> map = new HashMap<>();
            SettingsManager sm = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
            map.put("search", searchKey);
            map.put("auto_correct", "1");
            map.put("min_price", "0");
            map.put("max_price", "*");
            map.put("page", String.valueOf(pageIndex));
            map.put("item_per_page", String.valueOf(pageSize));
            map.put("client_v", sm.get("client_v", AppConfig.clientVersion));
            String user_tag_id = new SettingsManager(context).useType(SettingsRegistry.SettingType.USER)
                    .get("userTagId", "0");
            if (!TextUtils.isEmpty(user_tag_id) && !"0".equals(user_tag_id)) {
                map.put("user_tag_id", user_tag_id);
            }
            map.put("search_source", source);
            map.put("star_product_tab", tab);
            map.put("sort","commission_desc");
            map.put("from", "shequ");
            SocialRequests.execute(apiCallback, map, AppConfig.searchHost, "api/v1/search/data", ApiTool.MethodType.GET,
                    new FastJsonCommonHandler<>(XingDianSearchDataRsp.class));
        } else{
            LoginHelper.showLogin(context);
        }
    }

    /**
     * Not gated on login, unlike the other product searches. It is a GET to productApiHost with
     * the keyword and the usual client fields, and the path is given with a leading slash.
     */
    public static void getSearchSuggestion(Context context, String s, ApiCallback apiCallback) {
        HashMap<String, String> map = new HashMap<>();
        SettingsManager sm = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
        map.put("keyword", s);
        map.put("site", sm.get("site", "bj"));
        map.put("platform", "android");
        map.put("client_v", sm.get("client_v", AppConfig.clientVersion));
        map.put("source", AppConfig.searchSource);
        SocialRequests.execute(apiCallback, map, AppConfig.productApiHost, "/Search/Suggestion",
                ApiTool.MethodType.GET, new FastJsonCommonHandler<>
                        (SearchSuggestionRsp.class));
    }

    /**
     * The body is an empty BaseReqBody serialized as JSON; the reply is parsed as
     * ShopAndProductNumberRsp.
     */
    public static void getShopAndProductNumber(ApiCallback apiCallback) {
        BaseReqBody reqBody = new BaseReqBody();
        SocialRequests.requestJson(apiCallback, reqBody.toJsonString(), "rest/treasurebox/shopAndProductNumber",
                new FastJsonCommonHandler<>(ShopAndProductNumberRsp.class));
    }

    /**
     * page is turned into a string by concatenation, so 3 is sent as "3".
     */
    public static void getProductsInShop(ApiCallback apiCallback, int page) {
        HostShopProductReq reqBody = new HostShopProductReq();
        reqBody.page = "" + page;
        SocialRequests.requestJson(apiCallback, reqBody.toJsonString(), "rest/treasurebox/productsInShop",
                new FastJsonCommonHandler<>(HostShopProductRsp.class));
    }

    /**
     * The single product id string goes as productId, and the reply is read as CardRsp.
     */
    public static void addProductToShop(String productIdStr, ApiCallback apiCallback) {
        AddProductToShopReq req = new AddProductToShopReq();
        req.productId = productIdStr;
        SocialRequests.requestJson(apiCallback, req.toJsonString(), "rest/treasurebox/addProductToShop",
                new FastJsonCommonHandler<>(CardRsp.class));
    }

    /**
     * Describes the device for the hot-patch config. Model, brand and manufacturer are each
     * lowercased, trimmed and sent only when Build reports them non-empty, and apilevel is SDK_INT
     * as a string. versionCode must not be null, since trim() is called on it without a check.
     * tinkerid is a fixed literal.
     */
    public static void getHotPatchConfig(ApiCallback apiCallback, String anchorId, String versionCode){
        HotPatchReq req = new HotPatchReq();
        req.uid=anchorId;
        if (!TextUtils.isEmpty(Build.MODEL)) {
            req.model = Build.MODEL.toLowerCase().trim();
        }
        req.huiDuVersion=versionCode.trim();
        if (!TextUtils.isEmpty(Build.BRAND)) {
            req.brand = Build.BRAND.toLowerCase().trim();//小写,去除空格
        }
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            req.manufacturer = Build.MANUFACTURER.toLowerCase().trim();
        }
        req.apilevel= String.valueOf(Build.VERSION.SDK_INT);
        req.tinkerid = "780a6f871ddc";
        SocialRequests.requestJson(apiCallback, req.toJsonString(), "rest/config/hot_patch",
                new FastJsonCommonHandler<>(HotPatchConfigRsp.class));
    }

    /**
     * Sends the same model and manufacturer fields as getHotPatchConfig, but lowercased without
     * trimming, and with no brand, API level or version.
     */
    public static void getLiveConfig(ApiCallback apiCallback, String anchorId){
        AuthLiveWithCodeReq req = new AuthLiveWithCodeReq();
        req.uid = anchorId;
        if (!TextUtils.isEmpty(Build.MODEL)) {
            req.model = Build.MODEL.toLowerCase();
        }
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            req.manufacturer = Build.MANUFACTURER.toLowerCase();
        }
        SocialRequests.requestJson(apiCallback, req.toJsonString(), "rest/config/global_v2",
                new FastJsonCommonHandler<>(LiveConfigRsp.class));
    }

    /**
     * The caller builds the captcha request entity; the reply is parsed as GtVerifyParamRsp.
     */
    public static void startCaptcha(ApiCallback apiCallback, GtVerifyParamReq req){
        SocialRequests.requestJson(apiCallback,req.toJsonString(),"api/geetest/start_captcha",
                new FastJsonCommonHandler<>(GtVerifyParamRsp.class));
    }

    /**
     * Goes through requestVerifyJson rather than requestJson, and the second-step reply is parsed
     * as GtVerifySecondRsp.
     */
    public static void verifyLogin(ApiCallback apiCallback, GtVerifySecondReq req){
        SocialRequests.requestVerifyJson(apiCallback, req.toJsonString(),"api/geetest/verify_login",
                new FastJsonCommonHandler<>(GtVerifySecondRsp.class));
    }

    /**
     * Like getShopAndProductNumber, posts an empty BaseReqBody and relies on the path alone to
     * select the data.
     */
    public static void getUserBaseInfo(ApiCallback apiCallback) {
        BaseReqBody reqBody = new BaseReqBody();
        SocialRequests.requestJson(apiCallback, reqBody.toJsonString(), "rest/live/userBaseInfo",
                new FastJsonCommonHandler<>(GetUserBaseInfoRsp.class));
    }

    /**
     * amount is passed through as a string together with the coupon id as cashCouponId.
     */
    public static void sendCashCoupon(String amount, String couponId, ApiCallback apiCallback) {
        SendCouponReq req = new SendCouponReq();
        req.amount=amount;
        req.cashCouponId=couponId;
        SocialRequests.requestJson(apiCallback,req.toJsonString(),"rest/cash/coupon/send",
                new FastJsonCommonHandler(null));
    }

    /**
     * orderId is sent as orderCode, and the reply is parsed with the red-envelope type
     * RedbagViwerGetLuToFenRsp.
     */
    public static void receiveCashCoupon(String orderId, String roomId, ApiCallback apiCallback) {
        ReceiveCouponReq req = new ReceiveCouponReq();
        req.orderCode = orderId;
        req.roomId=roomId;
        SocialRequests.requestJson(apiCallback, req.toJsonString(), "rest/cash/coupon/receive", new FastJsonCommonHandler
                (RedbagViwerGetLuToFenRsp.class));
    }

    /**
     * The page and page size stay strings as passed by the caller; the reply is parsed as
     * TogetherTopicsRsp.
     */
    public static void getTogetherTopics(String length, String pageNow, String itemPerPage, ApiCallback apiCallback) {
        TogetherTopicsReq req = new TogetherTopicsReq();
        req.topicId=length;
        req.page=pageNow;
        req.pageSize=itemPerPage;
        SocialRequests.requestJson(apiCallback, req.toJsonString(), "rest/topic/togetherActivity",
                new FastJsonCommonHandler<>(TogetherTopicsRsp.class));
    }

    /**
     * The caller's entity becomes the body of a fresh BaseReq, and the handler is built without a
     * response class.
     */
    public static void joinSuccessCallback(JoinSuccessReq joinSuccessReq, ApiCallback apiCallback) {
        BaseReq req=new BaseReq();
        req.body=joinSuccessReq;
        SocialRequests.requestJson(apiCallback,req.toJsonString(),"rest/live/joinSuccessCallback",
                new FastJsonCommonHandler<>());
    }

    /**
     * Muting and unmuting (allowSpeak below) build the same SendGagReq with snake_case room_id and
     * user_id; only the path tells them apart.
     */
    public static void forbidSpeak(String userId, String roomId, ApiCallback apiCallback){
        SendGagReq req=new SendGagReq();
        req.room_id=roomId;
        req.user_id=userId;
        SocialRequests.requestJson(apiCallback,req.toJsonString(),"rest/live/not_allow_speak",
                new FastJsonCommonHandler<>());
    }

    public static void allowSpeak(String userId, String roomId, ApiCallback apiCallback){
        SendGagReq req=new SendGagReq();
        req.room_id=roomId;
        req.user_id=userId;
        SocialRequests.requestJson(apiCallback,req.toJsonString(),"rest/live/allow_speak",
                new FastJsonCommonHandler<>());
    }

    /**
     * The path starts with a slash, unlike the relative paths of most other requestMap calls; the
     * reply is parsed as ReportTypesRsp.
     */
    public static void getReportTypes(String reportSource, ApiCallback apiCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("reportSource", reportSource);
        SocialRequests.requestMap(apiCallback, map, "/show/api/report/getReportTypes",
                new FastJsonCommonHandler<>(ReportTypesRsp.class));
    }

    /**
     * routerId goes as target_id and routerType as belongs_id. msg is added only when type is "0"
     * and the text is non-empty, so any other type drops the text. Example: type "0" with text
     * "spam" adds msg=spam, while type "2" with the same text sends no msg.
     */
    public static void reportContent(String routerId, String targetType, String routerType, String type, String reportContent, String reportSource, ApiCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("target_id", routerId);
        map.put("target_type", targetType);
        map.put("belongs_id", routerType);
        map.put("type", type);
        map.put("reportSource", reportSource);
        if ("0".equals(type) && !TextUtils.isEmpty(reportContent)) {
            map.put("msg", reportContent);
        }
        SocialRequests.requestMap(callback, map, "/show/api/report/report", new FastJsonCommonHandler<>());
    }

    /**
     * Delete, stick, unstick and repush all send a TopPushedProductReq carrying only the int id
     * and parse ListRecommendRsp; the path alone picks the action.
     */
    public static void deleteRecommend(int id,ApiCallback apiCallback){
        TopPushedProductReq req = new TopPushedProductReq();
        req.id=id;
        SocialRequests.requestJson(apiCallback, req.toJsonString(), "rest/anchor/recomment/delete",new FastJsonCommonHandler(ListRecommendRsp
                .class));
    }
    /**
     * Same request as deleteRecommend, sent to the stick path.
     */
    public static void stickRecommend(int id,ApiCallback apiCallback){
        TopPushedProductReq req = new TopPushedProductReq();
        req.id=id;
        SocialRequests.requestJson(apiCallback, req.toJsonString(), "rest/anchor/recomment/stick",new FastJsonCommonHandler(ListRecommendRsp
                .class));
    }

    /**
     * Same request as deleteRecommend, sent to the unstick path.
     */
    public static void unstickRecommend(int id,ApiCallback apiCallback){
        TopPushedProductReq req = new TopPushedProductReq();
        req.id=id;
        SocialRequests.requestJson(apiCallback, req.toJsonString(), "rest/anchor/recomment/unstick",new FastJsonCommonHandler(ListRecommendRsp
                .class));
    }
    /**
     * Same request as deleteRecommend, sent to the repush path.
     */
    public static void repushRecommend(int id,ApiCallback apiCallback){
        TopPushedProductReq req = new TopPushedProductReq();
        req.id=id;
        SocialRequests.requestJson(apiCallback, req.toJsonString(), "rest/anchor/recomment/repush",new FastJsonCommonHandler(ListRecommendRsp
                .class));
    }


}
