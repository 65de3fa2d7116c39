/*
 * Sends the social module's feed, user, label, search, account-binding and publishing requests.
 * Each static method fills an argument map and passes it, with an endpoint path, to SocialRequests
 * or SocialUserRequests. Replies arrive asynchronously: most through an ApiCallback with either a
 * caller ApiResponse2 or a FastJsonCommonHandler bound to a response class. editShowDescription
 * reports through a JMNewDefaultRequestListener and requestPushParam through a RspRequestListener.
 * Calls that page with max and size send a null or empty max as an empty string; the class holds
 * no state.
 */
package com.jm.android.selrelor.social.api;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.api.ApiDispatcher;
import com.jm.android.selrelor.social.bean.CommonBlogListRsp;
import com.jm.android.selrelor.social.bean.FindExpert;
import com.jm.android.selrelor.social.bean.FindExpertTable;
import com.jm.android.selrelor.social.bean.PushParamRsp;
import com.jm.android.selrelor.social.bean.SocialPublishRsp;
import com.jm.android.selrelor.social.bean.SocialShareCountRsp;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

import java.util.HashMap;
import java.util.Map;

public class SocialApi {

    /*
    * 获取社区信息流  关注
    * */
    public static void fetchShowFeed(String max, int size, ApiResponse2 errorHandler, ApiCallback callback){
        // A null or empty max becomes an empty string so the key is always present. The int size
        // is sent as text, e.g. 20 as "20"; the reply goes to errorHandler and callback.
        String urlPath = SocialEndpoints.getMessageCommentPath();
        Map<String, String> args = new HashMap<String, String>();
        if(TextUtils.isEmpty(max)){
            max = "";
        }
        args.put("max", max);
        args.put("size", String.valueOf(size));
        SocialRequests.post(callback, args, urlPath, errorHandler);
    }


    /*
    * 获取大家列表 推荐
    * */
    public static void fetchShowList(String max, int size, ApiResponse2 errorHandler, ApiCallback callback){
        // Same max and size handling as fetchShowFeed, posted to the message-fans endpoint.
        String urlPath = SocialEndpoints.getMessageFansPath();
        Map<String, String> args = new HashMap<String, String>();
        if(TextUtils.isEmpty(max)){
            max = "";
        }
        args.put("max", max);
        args.put("size", String.valueOf(size));
        SocialRequests.post(callback, args, urlPath, errorHandler);
    }

    /*
    * 获取热秀列表 排行
    * */
    public static void fetchShowRanking(String max, int size, ApiResponse2 errorHandler, ApiCallback callback){
        // Same max and size handling as fetchShowFeed, posted to the message-praise endpoint.
        String urlPath = SocialEndpoints.getMessagePraisePath(); 
        Map<String, String> args = new HashMap<String, String>();
        if(TextUtils.isEmpty(max)){
            max = "";
        }
        args.put("max", max);
        args.put("size", String.valueOf(size));
        SocialRequests.post(callback, args, urlPath, errorHandler);
    }

    /**
     * 秀的统计数据
     */
    public static void fetchShowStats(String showId, ApiResponse2 errorHandler, ApiCallback callback) {
        // Posts the single show_id to the show-praise endpoint; the caller's handler reads the
        // reply.
        String urlPath = SocialEndpoints.getShowPraisePath();
        Map<String, String> argsPart4Aquar = new HashMap<String, String>();
        argsPart4Aquar.put("show_id", showId);
        SocialRequests.post(callback, argsPart4Aquar, urlPath, errorHandler);

    }

    /**
     * The caller picks the response class. This withdraws the praise that fetchShowStats sends.
     */
    public static void fetchShowStatsForClass(String showId, Class<? extends BaseRsp> typeClass, ApiCallback callback) {
        String urlPath = SocialEndpoints.getShowPraiseDeletePath();
        Map<String, String> argsPart4Aquar = new HashMap<>();
        argsPart4Aquar.put("show_id", showId);
        // typeClass is passed straight to postForClass, so the reply is parsed into whatever
        // BaseRsp subclass the caller chose.
        SocialRequests.postForClass(callback, argsPart4Aquar, urlPath, typeClass);
    }

    /**
     * 获得用户的点赞、被提到、评论列表 (type 1、2、3)
     */
    public static void fetchUserShows(int type, ApiResponse2 errorHandler, String max, long size, String userId, ApiCallback callback) {
        // urlPath is set only inside the switch. Any type outside 1 to 3 returns before a map is
        // built, so no request is sent and nothing is reported to errorHandler or callback.
        String urlPath = null;
        switch (type) {
        case 1:
            urlPath = SocialEndpoints.getListShowPath();
            break;
        case 2:
            urlPath = SocialEndpoints.getListCounselPath();
            break;
        case 3:
            urlPath = SocialEndpoints.getListLikePath();
            break;
        default:
            return;
        }
        Map<String, String> args = new HashMap<String, String>();
        // The long size is turned into text by concatenation, e.g. 30L becomes "30". user_id is
        // left out when userId is empty, and max follows the empty-string rule.
        args.put("size", "" + size);
        if (!TextUtils.isEmpty(userId)) {
            args.put("user_id", userId);
        }
        if(TextUtils.isEmpty(max)){
            max = "";
        }
        args.put("max", max);
        SocialRequests.get(callback, args, urlPath, errorHandler);
    }

    public static void fetchUserBlogs(String userId, long size, String max, ApiCallback callback) {
        // Same size, user_id and max handling as fetchUserShows. It always posts to the
        // short-video list endpoint and parses the reply into CommonBlogListRsp.
        String urlPath =SocialEndpoints.getListShortVideoPath();
        Map<String, String> args = new HashMap<String, String>();
        args.put("size", "" + size);
        if (!TextUtils.isEmpty(userId)) {
            args.put("user_id", userId);
        }
        if(TextUtils.isEmpty(max)){
            max = "";
        }
        args.put("max", max);
        SocialRequests.postForClass(callback, args, urlPath, CommonBlogListRsp.class);
    }

    /**
     * Saves a post's edited text; the listener hears the outcome.
     */
    public static void editShowDescription(Context context, String showId, String description, BaseJsonData parser,
            final JMNewDefaultRequestListener listener) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("show_id", showId);
        args.put("description", description);
        // The anonymous RspRequestListener only relays onSuccess, onFailed and onError to
        // listener, which must therefore be non-null. parser is handed to sendPost to read the
        // reply.
        SocialRequests.sendPost(context, new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(RequestResult data) {
                listener.onFailed(data);
            }

            @Override
            public void onError(JMNewError error) {
                listener.onError(error);
            }
        }, args, SocialEndpoints.getShowEditPath(), parser);
    }

    public static void fetchShareCount(String showId, ApiCallback callback) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("show_id", showId);
        // The URL comes from AppConfig.getShareCountUrl() rather than SocialEndpoints. The reply
        // is parsed into SocialShareCountRsp.
        SocialRequests.get(callback, args, AppConfig.getShareCountUrl(), new FastJsonCommonHandler(SocialShareCountRsp.class));
    }

    public static void searchShows(SelreLorBaseActivity activity, ApiResponse2 errorHandler, String name, ApiCallback callback) {
        // Opens a progress dialog, then posts name under the key argument to the user-search
        // endpoint.
        activity.showProgressDialog();
        String urlPath = SocialEndpoints.getUserSearchPath();
        Map<String, String> args = new HashMap<String, String>();
        args.put("key", name);
        SocialRequests.post(callback, args, urlPath, errorHandler);
    }


    public static boolean fetchLoginInfo(SelreLorBaseActivity activity, ApiResponse2 errorHandler, ApiCallback callback) {
        activity.showProgressDialog();
        String urlPath = SocialEndpoints.getUserRecommendPath();
        // The common headers from ApiDispatcher are sent as the request arguments.
        Map<String, String> headers = ApiDispatcher.commonHeaders(activity);
        SocialRequests.get(callback, headers, urlPath, errorHandler);

        // The return value is fixed at true once the request is queued. It says nothing about the
        // outcome, which arrives later through the callback.
        return true;
    }


    public static void fetchLabelBlogs(String labelId, ApiResponse2 errorHandler, ApiCallback callback) {
        // fetchLabelBlogs, fetchLabelRanking and fetchLabelTopics differ only in endpoint: label
        // follow, label follow-delete and label discover-more. Each posts label_id alone.
        String urlPath = SocialEndpoints.getLabelFollowPath();
        Map<String, String> args = new HashMap<String, String>();
        args.put("label_id", labelId);
        SocialRequests.post(callback, args, urlPath, errorHandler);
    }

    public static void fetchLabelRanking(String labelId, ApiResponse2 errorHandler, ApiCallback callback) {
        String urlPath = SocialEndpoints.getLabelFollowDeletePath();
        Map<String, String> args = new HashMap<String, String>();
        args.put("label_id", labelId);
        SocialRequests.post(callback, args, urlPath, errorHandler);
    }

    public static void fetchLabelTopics(String labelId, ApiResponse2 errorHandler, ApiCallback callback) {
        String urlPath = SocialEndpoints.getLabelDiscoverMorePath();
        Map<String, String> args = new HashMap<String, String>();
        args.put("label_id", labelId);
        SocialRequests.post(callback, args, urlPath, errorHandler);
    }

    public static void searchBrand(String name, ApiResponse2 errorHandler, ApiCallback callback) {
        String urlPath = SocialEndpoints.getSearchBrandPath();
        Map<String, String> args = new HashMap<String, String>();
        args.put("name", name);
        SocialRequests.post(callback, args, urlPath, errorHandler);
    }

    public static void searchBrandProducts(String name, String brandId, ApiResponse2 errorHandler, ApiCallback callback) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("name", name);
        args.put("brand_id", brandId);
        // A literal path. name and brand_id are both put even when null or empty.
        SocialRequests.post(callback, args, "show/rest/shop/search/product", errorHandler);
    }

    public static void fetchShopList(ApiResponse2 errorHandler, ApiCallback callback) {
        String urlPath = SocialEndpoints.getCurrencyTypePath();
        // This and fetchShopCategories post an empty argument map and leave the reply to
        // errorHandler.
        SocialRequests.post(callback, new HashMap<String, String>(), urlPath, errorHandler);
    }

    public static void fetchShopCategories(ApiResponse2 errorHandler, ApiCallback callback) {
        String urlPath = SocialEndpoints.getCountryCityPath();
        SocialRequests.post(callback, new HashMap<String, String>(), urlPath, errorHandler);
    }

    public static void checkPhoneRegistered(SelreLorBaseActivity activity, ApiResponse2 errorHandler, String phone, ApiCallback callback) {
        activity.showProgressDialog();
        String urlPath = SocialEndpoints.getPhoneBookPath();
        Map<String, String> args = new HashMap<String, String>();
        // phone is passed unchanged under the phones key. Any joining of several numbers is left
        // to the caller.
        args.put("phones", phone);
        SocialRequests.post(callback, args, urlPath, errorHandler);
    }


    public static void bindSinaAccount(SelreLorBaseActivity activity, String uid, String token, String expires, String eIn, String refreshToken,
            ApiResponse2 errorHandler, ApiCallback callback) {
        // Shows a progress dialog and posts with no login check. bindSinaAccountChecked sends the
        // same five fields to a different endpoint, and only when logged in, without a dialog.
        activity.showProgressDialog();
        String urlPath = SocialEndpoints.getMicroblogPath();
        Map<String, String> args = new HashMap<String, String>();
        // Parameter names map to server keys: uid to sina_id, token to access_token, expires to
        // expires_in, eIn to remind_in and refreshToken to flush_access_token.
        args.put("sina_id", uid);
        args.put("access_token", token);
        args.put("expires_in", expires);
        args.put("remind_in", eIn);
        args.put("flush_access_token", refreshToken);
        SocialRequests.post(callback, args, urlPath, errorHandler);
    }


    public static void bindSinaAccountChecked(SelreLorBaseActivity activity, String uid, String token, String expires, String eIn, String refreshToken,
            ApiResponse2 errorHandler, ApiCallback callback) {
        // Logged-out users are sent to log in and no request goes out.
        boolean alreadyLogin = LoginHelper.isLogin(activity);
        if (!alreadyLogin) {
            LoginHelper.toLogin(activity);
        } else {
            String urlPath = SocialEndpoints.getBindingsMicroPath();
            Map<String, String> args = new HashMap<String, String>();
            args.put("sina_id", uid);
            args.put("access_token", token);
            args.put("expires_in", expires);
            args.put("remind_in", eIn);
            args.put("flush_access_token", refreshToken);
            SocialRequests.post(callback, args, urlPath, errorHandler);
        }
    }

    public static void searchProducts(SelreLorBaseActivity activity, int page, int size, String keyWord, ApiResponse2 errorHandler, ApiCallback callback) {
        activity.showProgressDialog();
        String urlPath = SocialEndpoints.getSearchShowPath();
        Map<String, String> args = new HashMap<String, String>();
        // page goes out unchanged as start and is not multiplied by size, so page 2 with size 20
        // sends start=2 and rows=20. searchParams is always the literal "q".
        args.put("start", String.valueOf(page));
        args.put("rows", String.valueOf(size));
        args.put("content", keyWord);
        args.put("searchParams", "q");
        SocialRequests.post(callback, args, urlPath, errorHandler);
    }

    public static void addVideoShow(String videoUrl, String majorPic, String productIds, String labelName, String descript, ApiCallback callback) {
        // Every argument is put even when null or empty. The reply is parsed into
        // SocialPublishRsp.
        Map<String, String> args = new HashMap<String, String>();
        args.put("video_url", videoUrl);
        args.put("major_pic", majorPic);
        args.put("product_ids", productIds);
        args.put("label_name", labelName);
        args.put("description", descript);
        SocialRequests.post(callback, args, "show/api/show/addVideo", new FastJsonCommonHandler(SocialPublishRsp.class));
    }

    public static void forwardShow(String description, String showId, String userId, String oriUserId, String shouldComment, ApiCallback callback) {
        // Parameter names differ from keys: description becomes forward_text, showId
        // original_show_id, userId original_user_id, oriUserId forward_chain_prev and
        // shouldComment is_comment. None is checked for emptiness.
        Map<String, String> args = new HashMap<String, String>();
        args.put("forward_text", description);
        args.put("original_show_id", showId);
        args.put("original_user_id", userId);
        args.put("forward_chain_prev", oriUserId);
        args.put("is_comment", shouldComment);
        SocialRequests.post(callback, args, "show/api/show/forward_post", new FastJsonCommonHandler(SocialPublishRsp.class));
    }

    /**
     * 全部分类列表
     */
    public static void fetchTalentTypes(ApiCallback callback) {
        Map<String, String> args = new HashMap<String, String>();
        // A GET with no arguments whose reply is parsed into FindExpertTable, with the handler
        // built using its two-argument constructor and true.
        SocialRequests.get(callback, args, "show/rest/tarento/type/findAll", new FastJsonCommonHandler(FindExpertTable.class, true));
    }

    public static void fetchTalentExperts(String type, int page, ApiCallback callback) {
        Map<String, String> args = new HashMap<String, String>();
        // type goes out as tarentoTypeId and the int page as pageNumber text, e.g. 1 becomes "1".
        args.put("tarentoTypeId", type);
        args.put("pageNumber", String.valueOf(page));
        SocialRequests.get(callback, args, "show/rest/tarento/find",  new FastJsonCommonHandler(FindExpert.class));
    }

    /**
     * The push channel and server (notify_channel, notify_api_server) come with the user config:
     * the same request, its reply read into a PushParamRsp.
     */
    public static void requestPushParam(Context context, RspRequestListener listener) {
        // No argument map is built here; everything is delegated to
        // SocialUserRequests.loadUserConfig with a handler typed to PushParamRsp.
        SocialUserRequests.loadUserConfig(context, new FastJsonCommonHandler<PushParamRsp>(PushParamRsp.class), listener);
    }

}
