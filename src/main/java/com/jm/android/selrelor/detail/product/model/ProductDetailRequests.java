/*
 * Sends each product-detail request (static and dynamic details, stock, promotions, comments,
 * likes, store follow, group-buy "coutuan" data and more) through ProductDetailApi.request, with a
 * type constant, the caller's parsing handler and its listener. Most methods first fill the
 * caller's parameter map with shared client fields through addCommonParams, or through
 * addUserParams, which also adds the user tag. The map is changed in place. Many methods check the
 * network first and, when offline, show an alert and return without calling the callback. No state
 * is kept between calls, and settings are read again on every call.
 */
package com.jm.android.selrelor.detail.product.model;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.HashUtils;
import com.jm.android.selrelor.detail.product.ProductDetailApi;
import com.jm.android.selrelor.detail.product.bean.SmallCommentHandler;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;

public class ProductDetailRequests {


    /**
     *
     * 描述：获取商品详情静态数据
     */
    public static void requestDetailStatic(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        // Adds the user tag (when set) and the common client fields to the caller's map before
        // sending, so the caller's map holds the added keys afterwards. The last argument is true
        // here, as it is for the ad position, promo sales and static group requests, and false for
        // the rest.
        addUserParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_PRODUCT_DETAIL_STATIC, apihandler, true);
    }


    /**
     * Delivery methods of a product (DeliveryMethodHandler reads data.service_info). The code names
     * no API for them, so no request is sent: the caller is told it failed and shows its default
     * delivery text (hideDeliveryList).
     */
    public static void requestDeliveryMethods(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        if (callback != null) {
            callback.onFail();
        }
    }

    /**
     * Takes the same parameters as the static detail request, but uses the dynamic type and passes
     * false as the last argument.
     */
    public static void requestDetailDynamic(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        addUserParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_PRODUCT_DETAIL_DYNAMIC, apihandler, false);
    }

    /**
     * Adds user_tag_id only when the stored userTagId is neither empty nor the default "0", then
     * adds the common fields. With a null context or map, nothing is added. Example: a stored tag
     * "15" gives user_tag_id=15, while a missing tag reads as "0" and is skipped.
     */
    private static void addUserParams(Context context, HashMap<String, String> params) {
        if (context != null && params != null) {
            String userTagId = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER).getString("userTagId", "0");
            if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
                params.put("user_tag_id", userTagId);
            }
            addCommonParams(context, params);
        }
    }

    /**
     * Writes four shared fields and overwrites any the caller already set. platform is fixed,
     * source comes from ServerUrls, and client_v and site are read from the HTTP-header settings,
     * falling back to ServerUrls.appVersion and "bj". A null map is ignored.
     */
    private static void addCommonParams(Context context, HashMap<String, String> params) {
        if (params != null) {
            params.put("platform", "android");
            SettingManager settingManager = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            params.put("client_v", settingManager.getString("client_v", ServerUrls.appVersion));
            params.put("source", ServerUrls.defaultSourceAndroid);
            params.put("site", settingManager.getString("site", "bj"));
        }
    }

    /**
     * 描述：获取广告信息
     */
    public static void requestAdPosition(final Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        // When offline, an alert is shown and the method returns before any request is made, so
        // the callback is never called. Most of the requests below use the same early return.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.alertNoNetwork(context, false);
            return;
        }

        // params must not be null here, because it is written to without a check. Both flags take
        // fixed ServerUrls values.
        params.put("appfirstinstall", ServerUrls.falseString);
        params.put("is_first_open", ServerUrls.zeroStringB);
        addCommonParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_PRODUCT_AD_POSITION, apihandler, true);
    }

    /**
     * 描述：获取商品详情推荐销售数据
     */
    public static void requestRecommendSale(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        // Adds only the user tag, not the common fields. Unlike addUserParams, it does not check
        // context or params for null first.
        String userTagId = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER).getString("userTagId", "0");
        if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
            params.put("user_tag_id", userTagId);
        }
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_RECOMMEND_SALE, apihandler, false);
    }

    /**
     * 描述：获取商品页促销活动信息
     */
    public static void requestPromoSales(Context context, BaseJsonData promotSaleHandler, HashMap<String, String> params, ApiListener callback) {
        // Unlike the other network checks, this one only shows a hint and still sends the request,
        // so the outcome reaches the callback.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.hintNoNetwork(context);
        }
        addCommonParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_PROMO_SALES, promotSaleHandler, true);
    }

    /**
     * 描述：获取商品页库存信息
     *
     */
    public static void requestStock(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        addCommonParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_PRODUCT_STOCK, apihandler, false);
    }

    /**
     * 获取商品详情页买家印象
     */
    public static void requestComments(Context ctx, String page, String tag_id, SmallCommentHandler apihandler, String productId, ApiListener callback) {
        // An empty or null productId makes the whole method do nothing: no request is sent and the
        // callback is not called. The map is built here rather than passed in.
        if (!TextUtils.isEmpty(productId)) {
            HashMap<String, String> params = new HashMap<String, String>();
            // 评价标签
            if (!TextUtils.isEmpty(tag_id)) {
                params.put("tag", tag_id);
            }
            // 页数
            if (!TextUtils.isEmpty(page)) {
                params.put("page", page);
            }
            // The page size is fixed at 10. is_pop below is "1" when the handler's isPop is set
            // and "2" otherwise.
            params.put("page_size", "10");
            // 商品ID
            params.put("product_id", productId);
            // 按照什么排序
            params.put("order", "image");
            // 是否有气泡框
            params.put("is_pop", apihandler.isPop ? "1" : "2");

            // 加密串等于商品id + token + 用户uid
            String s = "YOUR_COMMENT_VERIFY_TOKEN";
            // uid comes from the HTTP-header settings and defaults to empty. When it is empty, it
            // is left out of both the signed string and the parameters.
            String uid = new SettingManager(ctx).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid", "");
            // verify_code is the MD5 of productId, the fixed token and the uid when present.
            // Example: productId "100" with uid "7" hashes "100" + token + "7", and with no uid it
            // hashes "100" + token.
            String temp = productId + s;
            if (!TextUtils.isEmpty(uid)) {
                temp += uid;
            }
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }
            params.put("verify_code", HashUtils.md5(temp));
            // Sending goes through requestCommentAndPraise, so its network check applies: when
            // offline, an alert appears and nothing is sent.
            requestCommentAndPraise(ctx, apihandler, params, callback);
        }
    }

    /**
     * 获取商品详情页评论和点赞
     */
    public static void requestCommentAndPraise(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.alertNoNetwork(context, false);
            return;
        }
        // The map is sent as given, with no common or user fields added.
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_DETAIL_COMMENT_AND_PRAISE, apihandler, false);

    }

    /**
     * 描述：获取商品详情页促销信息
     */
    public static void requestPromotion(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.alertNoNetwork(context, false);
            return;
        }
        // Sent without common fields, like the comment, live room and group share requests.
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_PRODUCT_PROMOTION, apihandler, false);
    }

    /**
     * 描述：获取喜欢状态
     */
    public static void requestLikeCheck(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.alertNoNetwork(context, false);
            return;
        }
            // Checking the like status sends only the common fields, while adding and removing a
            // like also send the user tag through addUserParams.
            addCommonParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_PRODUCT_LIKE_CHECK, apihandler, false);
    }

    /**
     * 描述：加入喜欢
     */
    public static void requestFavAdd(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.alertNoNetwork(context, false);
            return;
        }
            addUserParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_FAV_ADD, apihandler, false);
    }

    /**
     * 描述：取消喜欢
     */
    public static void requestFavDel(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.alertNoNetwork(context, false);
            return;
        }
            addUserParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_FAV_DEL, apihandler, false);
    }

    /**
     * 描述：获取直播间信息
     */
    public static void requestLiveRoomInfo(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        // There is no network check and no fields are added: the map goes to ProductDetailApi
        // unchanged.
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_PRODUCT_JAVROOM_INFO, apihandler, false);
    }


    /**
     * 描述：获取凑团详情静态数据
     */
    public static void requestCoutuanDetailStatic(final Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.alertNoNetwork(context, false);
            return;
        }
            addCommonParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_COUTUAN_DETAIL_STATIC, apihandler, true);
    }

    public static void requestCoutuanDetailDynamic(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
            // There is no network check here, unlike the static group request. Only the common
            // fields are added.
            addCommonParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_COUTUAN_DETAIL_DYNAMIC, apihandler, false);
    }

    public static void requestCoutuanShareStatic(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.alertNoNetwork(context, false);
            return;
        }
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_COUTUAN_SHARE_STATIC, apihandler, false);
    }

    /**
     * 描述：团分享时，获取分享状态
     *
     */
    public static void requestCoutuanShareStatus(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.alertNoNetwork(context, false);
            return;
        }
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_COUTUAN_SHARESTATUS_DYNAMIC, apihandler, false);
    }

    public static void requestCoutuanJoin(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
            // Joining a group sends with no network check, but the common fields are still added,
            // as in requestMetro.
            addCommonParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_PRODUCT_DETAIL_COUTUAN_JOIN, apihandler, false);
    }

    public static void requestMetro(Context context, BaseJsonData apihandler, HashMap<String, String> params,
            ApiListener callback) {
            addCommonParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_PRODUCT_METRO, apihandler, false);
    }

    public static void requestProminentPrice(Context context, BaseJsonData apihandler, HashMap<String, String> params,
            ApiListener callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.alertNoNetwork(context, false);
            return;
        }
            addCommonParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_PROMINENT_PRICE, apihandler, false);
    }

    /**
     * 描述：查询店铺关注状态
     */
    public static void requestStoreCheck(Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.alertNoNetwork(context, false);
            return;
        }
            addUserParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_STORE_CHECK, apihandler, false);
    }

    /**
     * 描述：关注、取关店铺二合一，status 为 1 时关注
     */
    public static void requestStoreFollow(Context context, BaseJsonData apihandler, HashMap<String, String> params, int status, ApiListener callback) {
        // Status 1 picks the follow type, and any other value, such as 0 or 2, picks unfollow. No
        // network check is made before sending.
        ProductDetailApi.ProductDetailType api = status == 1 ? ProductDetailApi.ProductDetailType.TYPE_STORE_FAV : ProductDetailApi.ProductDetailType.TYPE_STORE_DEL;
            addUserParams(context, params);
        ProductDetailApi.request(params, callback, api, apihandler, false);
    }


    public static void requestCounterSelectList(final Context context, BaseJsonData apihandler, HashMap<String, String> params, ApiListener callback) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.alertNoNetwork(context, false);
            return;
        }
            addCommonParams(context, params);
        ProductDetailApi.request(params, callback, ProductDetailApi.ProductDetailType.TYPE_COUNTERRSELECTLIST, apihandler, false);
    }

}
