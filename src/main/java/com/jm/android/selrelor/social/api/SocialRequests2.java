/*
 * Wraps social-feature server calls as static methods. Each one resolves a path, mostly through
 * SocialEndpoints, and fills a fresh HashMap of string parameters from its arguments. It then
 * hands the map, path, listener and a response parser or class to one of SocialRequests' send
 * methods. No state is kept between calls. Paging calls share a convention: size is sent as
 * decimal text, and a null or empty max is sent as an empty string rather than left out. Several
 * methods show the activity's progress dialog before sending and leave it open on return. Only the
 * checked account-binding method tests the network first.
 */
package com.jm.android.selrelor.social.api;

import android.text.TextUtils;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.api.ApiTaskUtils;
import com.jm.android.selrelor.social.bean.CommonBlogListRsp;
import com.jm.android.selrelor.social.bean.FindExpert;
import com.jm.android.selrelor.social.bean.FindExpertTable;
import com.jm.android.selrelor.social.bean.SocialPublishRsp;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

public class SocialRequests2 {
    /**
     * Posts one page of message comments: a null or empty max is sent as "", and size as text,
     * e.g. max null with size 20 gives {max="", size="20"}.
     */
    public static void loadMessageComments(String max, int size, BaseJsonData mPraiseHandler, RspRequestListener listener) {
        String path = SocialEndpoints.getMessageCommentPath();
        Map<String, String> param = new HashMap<>();
        param.put("max", TextUtils.isEmpty(max) ? "" : max);
        param.put("size", String.valueOf(size));

        SocialRequests.sendPost(listener, param, path, mPraiseHandler);
    }

    /**
     * 互动列表中，最新粉丝的部分
     */
    public static void loadMessageFans(String max, int size, BaseJsonData mPraiseHandler, RspRequestListener listener) {
        // Uses the same paging parameters as loadMessageComments; only the path differs, and
        // loadMessagePraises below follows the same pattern.
        String path = SocialEndpoints.getMessageFansPath();
        Map<String, String> param = new HashMap<>();
        param.put("max", TextUtils.isEmpty(max) ? "" : max);
        param.put("size", String.valueOf(size));

        SocialRequests.sendPost(listener, param, path, mPraiseHandler);
    }

    /**
     * 互动列表中，赞
     */
    public static void loadMessagePraises(String max, int size, BaseJsonData mPraiseHandler, RspRequestListener listener) {
        String path = SocialEndpoints.getMessagePraisePath();
        Map<String, String> param = new HashMap<>();
        param.put("max", TextUtils.isEmpty(max) ? "" : max);
        param.put("size", String.valueOf(size));

        SocialRequests.sendPost(listener, param, path, mPraiseHandler);
    }

    /**
     * Posts the show id to the praise route. show_id is placed as given, so a null id still
     * becomes a map entry with a null value.
     */
    public static void praiseShow(String show_id, BaseJsonData mPraiseHandler, RspRequestListener listener) {
        String path = SocialEndpoints.getShowPraisePath();
        Map<String, String> param = new HashMap<>();
        param.put("show_id", show_id);

        SocialRequests.sendPost(listener, param, path, mPraiseHandler);
    }

    /**
     * Unlike praiseShow, this takes a response class instead of a parser instance and sends
     * through sendPostClass.
     */
    public static void cancelShowPraise(String show_id, Class<? extends BaseRsp> mPraiseHandler, RspRequestListener listener) {
        String path = SocialEndpoints.getShowPraiseDeletePath();
        Map<String, String> param = new HashMap<>();
        param.put("show_id", show_id);

        SocialRequests.sendPostClass(listener, param, path, mPraiseHandler);
    }

    /**
     * Chooses the list route from type: 1 is the plain show list, 2 the versioned counsel list and
     * 3 the versioned like list. The request goes out as a GET.
     */
    public static void loadShowList(int type,
                                    BaseJsonData jsonEntityBase,
                                    String user_id,
                                    long size,
                                    String max,
                                    RspRequestListener listener) {
        String path;
        switch (type) {
            case 1:
                path = SocialEndpoints.getListShowPath();
                break;
            case 2:
                path = SocialEndpoints.getListCounselPath();
                break;
            case 3:
                path = SocialEndpoints.getListLikePath();
                break;
            // Any other type returns before a request is built, and the listener is never called,
            // so the caller gets no callback at all.
            default:
                return;
        }

        Map<String, String> param = new HashMap<>();
        // size is a long written in decimal, e.g. 20 becomes "20".
        param.put("size", "" + size);

        // user_id is left out entirely when null or empty, while max below is always present.
        if (!TextUtils.isEmpty(user_id)) {
            param.put("user_id", user_id);
        }

        param.put("max", TextUtils.isEmpty(max) ? "" : max);

        SocialRequests.sendGet(listener, param, path, jsonEntityBase);
    }

    /**
     * Takes the same parameters as loadShowList, but always posts to the short-video list and
     * parses the reply into CommonBlogListRsp, so no parser argument is needed.
     */
    public static void loadShortVideos(String user_id,
                                       long size,
                                       String max,
                                       RspRequestListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("size", "" + size);

        if (!TextUtils.isEmpty(user_id)) {
            param.put("user_id", user_id);
        }

        param.put("max", TextUtils.isEmpty(max) ? "" : max);
        String path =SocialEndpoints.getListShortVideoPath();
        SocialRequests.sendPostClass(listener, param, path, CommonBlogListRsp.class);
    }


    /**
     * Shows the progress dialog, then posts the keyword under "key". The keyword is passed through
     * unchecked, and the dialog is still open when this returns.
     */
    public static void searchUsers(SelreLorBaseActivity activity, BaseJsonData jsonEntityBase, String keyword,RspRequestListener listener) {
        activity.showProgressDialog();

        String path = SocialEndpoints.getUserSearchPath();
        Map<String, String> param = new HashMap<>();
        param.put("key", keyword);

        SocialRequests.sendPost(listener, param, path, jsonEntityBase);
    }

    /**
     * 推荐用户
     */
    public static boolean recommendUsers(SelreLorBaseActivity activity, BaseJsonData jsonEntityBase, RspRequestListener listener) {
        activity.showProgressDialog();

        String path = SocialEndpoints.getUserRecommendPath();
        // Starts from ApiTaskUtils.getBaseParams rather than an empty map and sends a GET; the
        // method returns true whenever it completes.
        Map<String, String> param = ApiTaskUtils.getBaseParams(activity);
        SocialRequests.sendGet(listener, param, path, jsonEntityBase);
        return true;
    }
    /**
     * Follow and unfollow post the same single label_id parameter; only the route differs.
     */
    public static void followLabel(String label_id, BaseJsonData mPraiseHandler, RspRequestListener listener) {
        String path = SocialEndpoints.getLabelFollowPath();
        Map<String, String> param = new HashMap<>();
        param.put("label_id", label_id);

        SocialRequests.sendPost(listener, param, path, mPraiseHandler);
    }

    public static void unfollowLabel(String label_id, BaseJsonData mPraiseHandler, RspRequestListener listener) {
        String path = SocialEndpoints.getLabelFollowDeletePath();
        Map<String, String> param = new HashMap<>();
        param.put("label_id", label_id);

        SocialRequests.sendPost(listener, param, path, mPraiseHandler);
    }

    public static void loadMoreLabels(String label_id, BaseJsonData jsonHandler, RspRequestListener listener) {
        String path = SocialEndpoints.getLabelDiscoverMorePath();
        Map<String, String> param = new HashMap<>();
        param.put("label_id", label_id);

        SocialRequests.sendPost(listener, param, path, jsonHandler);
    }

    public static void searchBrands(String brand, BaseJsonData jsonHandler, RspRequestListener listener) {
        //搜索品牌
        String path = SocialEndpoints.getSearchBrandPath();
        Map<String, String> param = new HashMap<>();
        param.put("name", brand); // 品牌名称

        SocialRequests.sendPost(listener, param, path, jsonHandler);
    }

    public static void searchProducts(String productName, String brandId, BaseJsonData jsonHandler, RspRequestListener listener) {
        //搜索商品
        String path = "show/rest/shop/search/product";
        Map<String, String> param = new HashMap<>();
        param.put("name", productName); // 商品名称
        param.put("brand_id", brandId); // 品牌ID

        SocialRequests.sendPost(listener, param, path, jsonHandler);
    }

    /**
     * This lookup and loadCountryCities both send an empty parameter map, so the path alone
     * selects the data.
     */
    public static void loadCurrencyTypes(BaseJsonData jsonHandler, RspRequestListener listener) {
        String path = SocialEndpoints.getCurrencyTypePath();
        Map<String, String> param = new HashMap<>();

        SocialRequests.sendPost(listener, param, path, jsonHandler);
    }

    public static void loadCountryCities(BaseJsonData jsonHandler, RspRequestListener listener) {
        String path = SocialEndpoints.getCountryCityPath();
        Map<String, String> param = new HashMap<>();

        SocialRequests.sendPost(listener, param, path, jsonHandler);
    }

    /**
     * Shows the progress dialog and posts the phones string as a single parameter, exactly as the
     * caller built it.
     */
    public static void uploadPhoneBook(SelreLorBaseActivity activity,
                                       BaseJsonData jsonHandler,
                                       String phones,
                                       RspRequestListener listener) {
        activity.showProgressDialog();
        String path = SocialEndpoints.getPhoneBookPath();
        Map<String, String> param = new HashMap<>();
        param.put("phones", phones);

        SocialRequests.sendPost(listener, param, path, jsonHandler);
    }

    /**
     * Shows the progress dialog and posts the third-party account id and token fields to the
     * microblog route, without checking the network first.
     */
    public static void bindSinaAccount(SelreLorBaseActivity activity,
                                       String uid, String access_token, String expires_in,
                                       String remind_in,
                                       String flush_access_token,
                                       BaseJsonData jsonHandler,
                                       RspRequestListener listener) {
        activity.showProgressDialog();
        String path = SocialEndpoints.getMicroblogPath();
        Map<String, String> param = new HashMap<>();
        param.put("sina_id", uid);
        param.put("access_token", access_token);
        param.put("expires_in", expires_in);
        param.put("remind_in", remind_in);//第三方提醒传递的间隔时间
        param.put("flush_access_token", flush_access_token);

        SocialRequests.sendPost(listener, param, path, jsonHandler);
    }

    /**
     * Sends the same five parameters as the method above, but to the bindingsMicro route and with
     * no progress dialog. When the network is unavailable it shows the notice and returns without
     * calling the listener.
     */
    public static void bindSinaAccountChecked(SelreLorBaseActivity activity,
                                              String uid, String access_token, String expires_in,
                                              String remind_in,
                                              String flush_access_token, BaseJsonData jsonHandler, RspRequestListener listener) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.showNetworkUnavailable(activity);
        } else {
            String path = SocialEndpoints.getBindingsMicroPath();
            Map<String, String> param = new HashMap<>();
            param.put("sina_id", uid);
            param.put("access_token", access_token);
            param.put("expires_in", expires_in);
            param.put("remind_in", remind_in);//第三方提醒传递的间隔时间
            param.put("flush_access_token", flush_access_token);

            SocialRequests.sendPost(listener, param, path, jsonHandler);
        }
    }

    /**
     * Shows the progress dialog and posts a result window: start and rows are sent as decimal
     * text, e.g. 20 and 10 become "20" and "10". searchParams is always the fixed value "q".
     */
    public static void searchShows(SelreLorBaseActivity activity, int start, int rows, String content, BaseJsonData jsonHandler, RspRequestListener listener) {
        activity.showProgressDialog();
        String path = SocialEndpoints.getSearchShowPath();
        Map<String, String> param = new HashMap<>();
        param.put("start", String.valueOf(start));
        param.put("rows", String.valueOf(rows));
        param.put("content", content);
        param.put("searchParams", "q");

        SocialRequests.sendPost(listener, param, path, jsonHandler);
    }

    /**
     * Posts the video fields under snake_case keys to a literal path. A new FastJsonCommonHandler
     * for SocialPublishRsp is built on every call.
     */
    public static void publishVideo(String videoUrl, String majorPic, String productIds, String labelName, String desc, RspRequestListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("video_url", videoUrl);
        param.put("major_pic", majorPic);
        param.put("product_ids", productIds);
        param.put("label_name", labelName);
        param.put("description", desc);

        String path = "show/api/show/addVideo";

        SocialRequests.sendPost(listener, param, path,
                new FastJsonCommonHandler(SocialPublishRsp.class));
    }

    /**
     * Uses the same publish-response parser as publishVideo. Every argument, including is_comment,
     * is sent as the string given.
     */
    public static void forwardShow(String
                                           forward_text, String original_show_id, String original_user_id,
                                   String forward_chain_prev, String
                                           is_comment, RspRequestListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("forward_text", forward_text);
        param.put("original_show_id", original_show_id);
        param.put("original_user_id", original_user_id);
        param.put("forward_chain_prev", forward_chain_prev);
        param.put("is_comment", is_comment);

        String path = "show/api/show/forward_post";

        SocialRequests.sendPost(listener, param, path,
                new FastJsonCommonHandler(SocialPublishRsp.class));
    }

    /**
     * Sends a GET with no parameters. The handler is built with a second argument of true, unlike
     * the one in loadExperts below.
     */
    public static void loadExpertTypes(RspRequestListener listener) {
        Map<String, String> param = new HashMap<>();
        String path = "show/rest/tarento/type/findAll";
        SocialRequests.sendGet(listener, param, path,
                new FastJsonCommonHandler(FindExpertTable.class, true));
    }

    /**
     * pageNumber is sent as decimal text, e.g. 2 becomes "2", together with the caller's
     * tarentoTypeId.
     */
    public static void loadExperts(String tarentoTypeId, int pageNumber, RspRequestListener listener) {
        Map<String, String> param = new HashMap<>();
        param.put("tarentoTypeId", tarentoTypeId);
        param.put("pageNumber", String.valueOf(pageNumber));

        String path = "show/rest/tarento/find";

        SocialRequests.sendGet(listener, param, path, new FastJsonCommonHandler(FindExpert.class));
    }
}
