/*
 * Builds and sends the show-related HTTP requests of the social module. Each static method fills a
 * String-to-String argument map, picks an endpoint path, and hands both to a SocialRequests
 * helper. Most paths come from SocialEndpoints; a few are literals. No method returns a result:
 * replies arrive later through the ApiCallback. They are parsed into a named response class by the
 * ForClass variants or a FastJsonCommonHandler, or by a caller-supplied ApiResponse2. The class
 * holds no state; some methods first open the activity's progress dialog, and fetchStarShop and
 * bindSinaToken open the login screen instead of sending when the user is logged out.
 */
package com.jm.android.selrelor.social.api;

import android.text.TextUtils;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.social.bean.BlogMajor;
import com.jm.android.selrelor.social.bean.PicSize;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.bean.SocialComment;
import com.jm.android.selrelor.social.bean.SocialComments;
import com.jm.android.selrelor.social.bean.SocialDetailPraiseCountRsp;
import com.jm.android.selrelor.social.bean.SocialDetailProductRsp;
import com.jm.android.selrelor.social.bean.SocialDetailRecommendRsp;
import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.selrelor.social.bean.SocialForwards;
import com.jm.android.selrelor.social.bean.SocialHotTagRsp;
import com.jm.android.selrelor.social.bean.SocialSnapshotRsp;
import com.jm.android.selrelor.social.bean.SocialUploadPathAndSign;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowApi{

    /**
     * 获取秀详情
     */
    public static void fetchShowDetail(SelreLorBaseActivity activity, String showId, ApiCallback callback,
            boolean fast, boolean showProgress) {
        if (showProgress) {
            activity.showProgressDialog("正在加载.....");
        }
        // fast picks the short-video detail endpoint instead of the regular show detail endpoint.
        // Both get the same single show_id argument and parse the reply into SocialDetailRsp.
        String urlPath = fast ? SocialEndpoints.getShortVideoDetailPath() : SocialEndpoints.getShowDetailPath();
        Map<String, String> argsPart4Jaguar = new HashMap<String, String>();
        argsPart4Jaguar.put("show_id", showId);
        SocialRequests.postForClass(callback, argsPart4Jaguar, urlPath, SocialDetailRsp.class);
    }

    /**
     * max and size are passed through exactly as given. Unlike the label paging calls further
     * down, an empty or null max is not replaced here.
     */
    public static void fetchShowRecommend(SelreLorBaseActivity activity, String showId, String max, String size,
            ApiCallback callback, boolean showProgress) {
        if (showProgress) {
            activity.showProgressDialog();
        }
        String urlPath = SocialEndpoints.getRecommendPostPath();
        Map<String, String> argsPart4Jaguar = new HashMap<String, String>();
        argsPart4Jaguar.put("show_id", showId);
        argsPart4Jaguar.put("max", max);
        argsPart4Jaguar.put("size", size);
        SocialRequests.postForClass(callback, argsPart4Jaguar, urlPath, SocialDetailRecommendRsp.class);
    }

    /**
     * All ids go out in one request as a single comma-joined show_ids value. showIds must hold at
     * least one element: trimming the last character of an empty join would make substring throw
     * StringIndexOutOfBoundsException.
     */
    public static void fetchPraiseCounts(List<String> showIds, ApiCallback callback) {
        String urlPath = SocialEndpoints.getRecommendPraiseListPath();
        Map<String, String> argsPart4Jaguar = new HashMap<String, String>();
        String titem = "";
        // Every id gets a trailing comma, so ["11","12"] first becomes "11,12,".
        for (String item : showIds) {
            titem += item + ",";
        }
        // Dropping the final character removes the last trailing comma, turning "11,12," into
        // "11,12".
        argsPart4Jaguar.put("show_ids", titem.substring(0, titem.length()-1));
        SocialRequests.postForClass(callback, argsPart4Jaguar, urlPath, SocialDetailPraiseCountRsp.class);
    }

    /**
     * Reuses the generic extend-find request. productId goes in as the source argument and the
     * literal "product" as the extends argument, with no progress dialog. The reply is parsed into
     * SocialDetailProductRsp.
     */
    public static void fetchProductDetail(SelreLorBaseActivity activity, String showId, String productId,
            ApiCallback callback) {
        fetchShowExtra(activity, showId, productId, "product", false, SocialDetailProductRsp.class, callback);
    }

    /**
     * Shared GET for extra data attached to a show. typeClass decides which BaseRsp subclass the
     * FastJsonCommonHandler builds from the reply, so different callers get typed results through
     * one method. The key is the camel-cased showId, unlike the show_id used by the other calls in
     * this class.
     */
    private static void fetchShowExtra(SelreLorBaseActivity activity, String showId, String source, String extra, boolean showProgress,
                                       Class<? extends BaseRsp> typeClass, final ApiCallback callback){
        String urlPath = SocialEndpoints.getTopicExtendFindPath();
        Map<String, String> argsPart4Jaguar = new HashMap<>();
        argsPart4Jaguar.put("showId", showId);
        argsPart4Jaguar.put("source", source);
        argsPart4Jaguar.put("extends", extra);
        if(showProgress){
            activity.showProgressDialog();
        }
        SocialRequests.get(callback , argsPart4Jaguar, urlPath, new FastJsonCommonHandler(typeClass));
    }
    
    /**
     * A GET with an empty argument map. The reply is parsed into SocialUploadPathAndSign and
     * delivered to callback.
     */
    public static void fetchUploadSign(ApiCallback callback) {
        String urlPath = SocialEndpoints.getSigPicPath();
        Map<String, String> args = new HashMap<>();
        SocialRequests.getForClass(callback,args, urlPath , SocialUploadPathAndSign.class);
    }

    /**
     * Optional fields are added only when present: marks and sizes as JSON from SocialUtils.toJson
     * when non-null and non-empty, and products, scene and productIds when TextUtils finds them
     * non-empty. Absent fields leave their keys out of the map entirely.
     */
    public static void publishShow(String products, String scene, String brand, String productIds,
            HashMap<String, BlogMajor> marks, HashMap<String, PicSize> sizes, ApiResponse2 handler, ApiCallback callback) {
        String urlPath = SocialEndpoints.getShowAddPath();
        Map<String, String> args = new HashMap<String, String>();
        if (marks != null && marks.size() > 0) {
            args.put("mark", SocialUtils.toJson(marks));
        }
        if (sizes != null && sizes.size() > 0) {
            args.put("imgsize", SocialUtils.toJson(sizes));
        }
        if (!TextUtils.isEmpty(products)) {
            args.put("items", products);
        }
        if (!TextUtils.isEmpty(scene)) {
            args.put("label_name", scene);
        }
        if (!TextUtils.isEmpty(productIds)) {
            args.put("product_ids", productIds);
        }
        // Unlike the fields above, this key is always put, with brand as the value even when brand
        // is null or empty.
        args.put("description", brand);

        SocialRequests.post(callback, args, urlPath, handler);
    }

    /**
     * Both values are posted as given, with no emptiness check, so an empty description is sent as
     * an empty value.
     */
    public static void updateShowDescription(String showId, String description, ApiResponse2 handler, ApiCallback callback) {
        String urlPath = SocialEndpoints.getShowEditPath();
        Map<String, String> args = new HashMap<String, String>();
        args.put("show_id", showId);
        args.put("description", description);
        SocialRequests.post(callback, args, urlPath, handler);
    }

    /**
     * A GET with no arguments whose reply is parsed into SocialHotTagRsp.
     */
    public static void fetchHotTags(ApiCallback callback) {
        String urlPath = SocialEndpoints.getPostLabelPath();
        Map<String, String> args = new HashMap<String, String>();
        SocialRequests.getForClass(callback, args, urlPath, SocialHotTagRsp.class);
    }


    /**
     * A GET with no arguments to the image-label endpoint; the caller's handler reads the reply.
     */
    public static void fetchAdList(ApiResponse2 handler, ApiCallback callback){
        String urlPath = SocialEndpoints.getImageLabelPath();
        Map<String, String> args = new HashMap<String, String>();
        SocialRequests.get(callback, args, urlPath, handler);
    }

    public static void fetchLabelDetail(String labelId, ApiResponse2 handler, ApiCallback callback) {
        String urlPath = SocialEndpoints.getLabelInfoPath();
        Map<String, String> args = new HashMap<String, String>();
        args.put("label_id", labelId);
        SocialRequests.get(callback, args, urlPath, handler);
    }

    /**
     * A null or empty max is replaced by an empty string, so the max key is always sent. The int
     * size is turned into text, e.g. 20 becomes "20", and type is sent unchanged.
     */
    public static void fetchLabelProducts(String labelId, String max, int size, String type, ApiResponse2 handler, ApiCallback callback) {
        String urlPath = SocialEndpoints.getSearchByLabelPath();
        Map<String, String> args = new HashMap<String, String>();
        args.put("label_id", labelId);
        if (TextUtils.isEmpty(max)) {
            max = "";
        }
        args.put("max", max);
        args.put("size", String.valueOf(size));
        args.put("type", type);
        SocialRequests.get(callback, args, urlPath, handler);
    }

    /**
     * Same max and size handling as fetchLabelProducts, without the type argument, sent to the
     * label contribution endpoint.
     */
    public static void fetchLabelShows(String labelId, String max, int size, ApiResponse2 handler, ApiCallback callback) {
        String urlPath = SocialEndpoints.getLabelContributionPath();
        Map<String, String> args = new HashMap<String, String>();
        args.put("label_id", labelId);
        if (TextUtils.isEmpty(max)) {
            max = "";
        }
        args.put("max", max);
        args.put("size", String.valueOf(size));
        SocialRequests.get(callback, args, urlPath, handler);
    }

    /**
     * The caller builds the whole argument map, which is posted unchanged. The reply is parsed
     * into SocialComment after the progress dialog has been opened.
     */
    public static void publishComment(SelreLorBaseActivity activity, Map<String, String> args, ApiCallback callback) {
        activity.showProgressDialog("正在发布评论.....");
        SocialRequests.postForClass(callback, args, SocialEndpoints.getCommentPath(), SocialComment.class);
    }

    /**
     * 删除评论
     */
    public static void deleteComment(SelreLorBaseActivity activity, String showId, String commentId,
            ApiResponse2 handler, ApiCallback callback) {
        activity.showProgressDialog("正在删除评论.....");
        String urlPath = SocialEndpoints.getCommentDeletePath();
        // The map carries show_id and comment_id. The caller's handler reads the reply.
        Map<String, String> argsPart4Aquar = new HashMap<String, String>();
        argsPart4Aquar.put("show_id", showId);
        argsPart4Aquar.put("comment_id", commentId);
        SocialRequests.post(callback, argsPart4Aquar, urlPath, handler);
    }

    /**
     * The caller supplies the full argument map, which is posted unchanged. The reply is parsed
     * into SocialComments.
     */
    public static void fetchComments(SelreLorBaseActivity activity, Map<String, String> args, ApiCallback callback) {
        activity.showProgressDialog("正在发布评论.....");
        SocialRequests.postForClass(callback, args, SocialEndpoints.getCommentListPath(), SocialComments.class);
    }

    /**
     * No progress dialog is shown. args are posted unchanged and the reply is parsed into
     * SocialForwards.
     */
    public static void fetchForwards(Map<String, String> args, ApiCallback callback) {
        SocialRequests.postForClass(callback, args, SocialEndpoints.getForwardListPath(), SocialForwards.class);
    }

    public static void deleteShow(SelreLorBaseActivity activity, String showId, ApiResponse2 handler, ApiCallback callback) {
        activity.showProgressDialog("正在删除...");
        String urlPath = SocialEndpoints.getShowDeletePath();
        // Only show_id is sent, after the progress dialog opens. The caller's handler reads the
        // reply.
        Map<String, String> argsPart4Aquar = new HashMap<String, String>();
        argsPart4Aquar.put("show_id", showId);
        SocialRequests.post(callback, argsPart4Aquar, urlPath, handler);
    }

    /**
     * 判定用户与秀之间的对应关系
     */
    public static void requestUserShowAction(String showId, String userId, ApiResponse2 handler,
            ApiCallback callback) {
        // Posts both ids to the reward endpoint; the caller's handler reads the reply.
        String urlPath = SocialEndpoints.getRewardPath();
        Map<String, String> argsPart4Jaguar = new HashMap<String, String>();
        argsPart4Jaguar.put("show_id", showId);
        argsPart4Jaguar.put("user_id", userId);
        SocialRequests.post(callback, argsPart4Jaguar, urlPath, handler);
    }

    /**
     * 对评论点赞(1)或踩(-1)
     */
    public static void voteComment(int actionType, String showId, String commentId, ApiResponse2 handler,
            ApiCallback callback) {
        // actionType 1 selects the comment praise path and -1 the comment praise-delete path. Both
        // cases send the same show_id and comment_id arguments.
        String urlPath = "";
        if (actionType == 1) {
            urlPath = SocialEndpoints.getCommentPraisePath();
        } else if (actionType == -1) {
            urlPath = SocialEndpoints.getCommentPraiseDeletePath();
        }
        Map<String, String> args = new HashMap<String, String>();
        args.put("show_id", showId);
        args.put("comment_id", commentId);
        SocialRequests.post(callback, args, urlPath, handler);
    }

    /**
     * Opens a progress dialog, then sends name under the label key as a GET to the validate-label
     * endpoint.
     */
    public static void fetchLabel(SelreLorBaseActivity activity, String name, ApiResponse2 handler, ApiCallback callback) {
        activity.showProgressDialog("正在加载，请稍候...");
        String urlPath = SocialEndpoints.getValidateLabelPath();
        Map<String, String> args = new HashMap<String, String>();
        args.put("label", name);
        SocialRequests.get(callback, args, urlPath, handler);
    }

    public static void fetchOutfitTaste(SelreLorBaseActivity activity, String max, String size, boolean withoutProgress, ApiCallback callback) {
        Map<String, String> argsPart4Jaguar = new HashMap<String, String>();
        argsPart4Jaguar.put("max", max);
        argsPart4Jaguar.put("size", size);
        // This endpoint is a literal path rather than a SocialEndpoints entry.
        SocialRequests.getForClass(callback, argsPart4Jaguar, "show/api/v1.2/show/outfit_taste_list",  SocialClothesRsp.class);
    }

    public static void fetchTopicProduct(String id, ApiResponse2 handler, ApiCallback callback) {
        // The id is appended to the path rather than sent as an argument, so id "42" requests
        // show/rest/topic/product/get/one/42 with an empty argument map.
        SocialRequests.get(callback, new HashMap<String, String>(), "show/rest/topic/product/get/one/" + id, handler);
    }

    public static void fetchStarShop(SelreLorBaseActivity activity, String userId, ApiResponse2 handler, ApiCallback callback) {
        // Only a logged-in user sends the request; otherwise the login screen is opened and
        // nothing is fetched.
        boolean isLogined = LoginHelper.isLogin(activity);
        if (!isLogined) {
            LoginHelper.toLogin(activity);
        } else {
            activity.showProgressDialog();
            Map<String, String> args = new HashMap<>();
            // user_id is left out of the map when userId is null or empty.
            if (!TextUtils.isEmpty(userId)) {
                args.put("user_id", userId);
            }
            SocialRequests.get(callback, args, "show/api/user/star_shop", handler);
        }
    }

    public static void bindSinaToken(SelreLorBaseActivity activity, ApiResponse2 handler, ApiCallback callback) {
        // Same login gate as fetchStarShop: logged-out users are sent to log in and no request is
        // made.
        boolean isLogined = LoginHelper.isLogin(activity);
        if (!isLogined) {
            LoginHelper.toLogin(activity);
        } else {
            activity.showProgressDialog("正在请求数据，请稍候...");
            Map<String, String> args = new HashMap<>();
            args.put("platform", "android");
            // Reads from the HTTPHEAD settings type. client_v falls back to
            // AppConfig.DEFAULT_CLIENT_VERSION and site to the literal "site" when no value is
            // stored.
            SettingsManager settings = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
            args.put("client_v", settings.get("client_v", com.jm.android.jumeisdk.AppConfig.DEFAULT_CLIENT_VERSION));
            args.put("site", settings.get("site", "site"));
            // Sent to EXT_CONNECT_SERVER rather than the social host.
            SocialRequests.execute(callback, args, com.jm.android.jumeisdk.AppConfig.EXT_CONNECT_SERVER,
                    "/ExtConnect/SinaToken", ApiTool.MethodType.POST, handler);
        }
    }

    /**
     * A GET carrying show_id whose reply is parsed into SocialSnapshotRsp.
     */
    public static void fetchSnapshot(String showId, ApiCallback callback) {
        String urlPath = SocialEndpoints.getSnapsSwitchPath();
        Map<String, String> args = new HashMap<String, String>();
        args.put("show_id", showId);
        SocialRequests.getForClass(callback, args, urlPath, SocialSnapshotRsp.class);
    }

}
