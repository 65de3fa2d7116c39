/*
 * Builds query parameters for the product detail screen's API calls and passes each call to
 * ProductDetailRequester.request with its own RequestType. Each public method fills the caller's
 * HashMap in place through addUserTag (user tag plus common fields), through addCommonParams
 * alone, or not at all, and then forwards the caller's ApiResponse2 and listener. Many methods
 * check LoginHelper.isLoggedIn first; for a logged-out user they start the login flow and send no
 * request. The final boolean passed to request is true only for the static detail, ad position,
 * promo sales and coutuan static detail calls.
 */
package com.jm.android.selrelor.detail.product.model;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.detail.product.ProductDetailRequester;
import com.jm.android.selrelor.detail.product.bean.SmallCommentHandler;
import com.jm.android.selrelor.digest.Md5Util;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.HashMap;

/**
 * ProductApi请求
 *
 */
public class ProductApiRequests {

    /** 商品详情static数据 */
    public static void requestProductDetailStatic(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // Mutates params in place, so afterwards the caller's map also holds user_tag_id (when
        // set) and the common fields.
        addUserTag(context, params);
        // Sent whether or not the user is logged in, with the final flag true, unlike the dynamic
        // request below.
        ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_PRODUCT_DETAIL_STATIC, apiResponse, true);
    }

    /** 商品详情dynamic数据 */
    public static void requestProductDetailDynamic(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        addUserTag(context, params);
        // Same parameter set as the static request; only the RequestType and the false flag
        // differ.
        ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_PRODUCT_DETAIL_DYNAMIC, apiResponse, false);
    }

    /**
     * Adds user_tag_id from the USER settings and then the common fields. A null context or null
     * params makes the whole method a no-op, so the common fields are skipped too.
     */
    private static void addUserTag(Context context, HashMap<String, String> params) {
        if (context == null || params == null) {
            return;
        }
        SettingsManager settingsManager = new SettingsManager(context);
        // A missing tag defaults to "0", which is treated as no tag.
        String userTag = settingsManager.useType(SettingsRegistry.SettingType.USER).get("userTagId", "0");
        // Only a non-empty tag other than "0" is sent. For example, a stored "12" gives
        // user_tag_id=12, while a stored "0" adds no key.
        if (!TextUtils.isEmpty(userTag) && !"0".equals(userTag))
            params.put("user_tag_id", userTag);

        addCommonParams(context, params);
    }

    /**
     * Writes platform, client_v, source and site into params. A null map is skipped entirely.
     */
    private static void addCommonParams(Context context, HashMap<String, String> params) {
        if (params != null) {
            // put overwrites any value the caller already placed under these keys.
            params.put("platform", "android");

            // Reads from the HTTPHEAD settings group, which is separate from the USER group used
            // for the tag.
            SettingsManager settingsManager1 = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);

            // Falls back to AppConfig.clientVersion when no client_v is stored.
            params.put("client_v", settingsManager1.get("client_v", AppConfig.clientVersion)); // app版本号
            params.put("source", AppConfig.source);
            // Defaults to "bj" when no site is stored.
            params.put("site", settingsManager1.get("site", "bj"));
        }
    }

    /**
     * 广告位
     */
    public static void requestAdPosition(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // 判断用户登录情况
        if (LoginHelper.isLoggedIn(context)) {
            // Ad position requires login. The install and first-open flags come from AppConfig,
            // then the common fields are added, but no user tag.
            params.put("appfirstinstall", AppConfig.appFirstInstall);
            params.put("is_first_open", AppConfig.isFirstOpen);
            addCommonParams(context, params);
            ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_PRODUCT_AD_POSITION, apiResponse, true);
        } else {
            // For a logged-out user the login screen starts and no request is made, so apiListener
            // is never handed to the requester.
            LoginHelper.startLogin(context, false);
        }
    }

    /**
     * 商品推荐
     */
    public static void requestRecommendSale(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        {
            // Adds user_tag_id by the same rule as addUserTag, but without its null checks and
            // without the common fields.
            SettingsManager settingsManager = new SettingsManager(context);
            String userTag = settingsManager.useType(SettingsRegistry.SettingType.USER).get("userTagId", "0");
            if (!TextUtils.isEmpty(userTag) && !"0".equals(userTag))
                params.put("user_tag_id", userTag);
        }

        // Sent regardless of login state.
        ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_RECOMMEND_SALE, apiResponse, false);
    }

    /**
     * 特卖列表
     */
    public static void requestPromoSales(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // Unlike the other login checks here, a logged-out user does not stop this request:
        // handleNotLoggedIn is called and execution goes on to send it.
        if (!LoginHelper.isLoggedIn(context)) {
            LoginHelper.handleNotLoggedIn(context);
        }
        addCommonParams(context, params);
        ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_PROMO_SALES, apiResponse, true);
    }

    /**
     * 商品库存信息
     */
    public static void requestProductStock(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // No login check and no user tag; only the common fields.
        addCommonParams(context, params);
        ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_PRODUCT_STOCK, apiResponse, false);
    }

    /**
     * 商品评论列表
     */
    public static void requestComments(Context context, String type, String keyWord, SmallCommentHandler objApi, String product_id, ApiTool.ApiListener apiListener) {
        // An empty or null product_id sends nothing.
        if (!TextUtils.isEmpty(product_id)) {
            // Builds a fresh map, so the caller supplies no params for comments.
            HashMap<String, String> params = new HashMap<String, String>();
            if (!TextUtils.isEmpty(keyWord)) {
                params.put("tag", keyWord);// 某关键词的评论
            }
            if (!TextUtils.isEmpty(type)) {
                // The type argument is sent as the page value.
                params.put("page", type);
            }
            // Fixed page size of 10 comments.
            params.put("page_size", "10");// 每页条数
            params.put("product_id", product_id);

            params.put("order", "image");// 晒图优先
            // is_pop is "1" when objApi.isPop is true and "2" otherwise.
            params.put("is_pop", (objApi.isPop == true ? "1" : "2"));

            // uid comes from the HTTPHEAD settings, or an empty string when missing.
            SettingsManager hettpHeadSM = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
            String uid = hettpHeadSM.get("uid", "");
            // The verify_code input is product_id followed by a fixed string, with uid appended
            // only when it is non-empty. For example, product_id "100" with uid "7" hashes "100",
            // then the fixed string, then "7", in that order.
            String summ = product_id + "VERIFY_CODE_SALT_PLACEHOLDER";

            if (!TextUtils.isEmpty(uid)) {
                summ += uid;
            }

            // The uid parameter uses the same non-empty rule, so uid is sent exactly when it is
            // part of the hash.
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }
            // MD5 hex of the combined string. It is computed before the login check in
            // requestCommentAndPraise.
            params.put("verify_code", Md5Util.md5Hex(summ));

            // objApi also serves as the ApiResponse2. The request still passes the login check
            // below, so a logged-out user gets the login screen instead.
            requestCommentAndPraise(context, objApi, params, apiListener);
        }
    }

    /**
     * 评论和晒单页
     */
    public static void requestCommentAndPraise(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // 判断用户登录情况
        if (LoginHelper.isLoggedIn(context)) {
            // Params are sent as given; no common fields or user tag are added.
            ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_DETAIL_COMMENT_AND_PRAISE, apiResponse, false);
        } else {
            LoginHelper.startLogin(context, false);
        }
    }

    /**
     * 优惠信息
     */
    public static void requestProductPromotion(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // 判断用户登录情况
        if (LoginHelper.isLoggedIn(context)) {
            // Also sent with the caller's params unchanged.
            ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_PRODUCT_PROMOTION, apiResponse, false);
        } else {
            LoginHelper.startLogin(context, false);
        }
    }

    /**
     * 喜欢检查
     */
    public static void requestProductLikeCheck(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // 判断用户登录情况
        if (LoginHelper.isLoggedIn(context)) {
            // Common fields only, no user tag.
            addCommonParams(context, params);
            ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_PRODUCT_LIKE_CHECK, apiResponse, false);
        } else {
            LoginHelper.startLogin(context, false);
        }
    }

    /**
     * 收藏添加
     */
    public static void requestFavAdd(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // 判断用户登录情况
        if (LoginHelper.isLoggedIn(context)) {
            // Favorite add and favorite delete both get the user tag plus the common fields.
            addUserTag(context, params);
            ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_FAV_ADD, apiResponse, false);
        } else {
            LoginHelper.startLogin(context, false);
        }
    }

    /**
     * 收藏删除
     */
    public static void requestFavDelete(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // 判断用户登录情况
        if (LoginHelper.isLoggedIn(context)) {
            addUserTag(context, params);
            ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_FAV_DEL, apiResponse, false);
        } else {
            LoginHelper.startLogin(context, false);
        }
    }

    /**
     * 直播间状态
     */
    public static void requestJavroomInfo(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // No login check and no added fields; context is not used.
        ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_PRODUCT_JAVROOM_INFO, apiResponse, false);
    }

    /**
     * 凑团详情static数据
     */
    public static void requestCoutuanDetailStatic(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // 判断用户登录情况
        if (LoginHelper.isLoggedIn(context)) {
            // Coutuan static detail requires login and, like the other static requests, passes
            // true.
            addCommonParams(context, params);
            ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_COUTUAN_DETAIL_STATIC, apiResponse, true);
        } else {
            LoginHelper.startLogin(context, false);
        }
    }

    /**
     * 凑团详情dynamic数据
     */
    public static void requestCoutuanDetailDynamic(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // No login check, unlike its static counterpart.
        addCommonParams(context, params);
        ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_COUTUAN_DETAIL_DYNAMIC, apiResponse, false);
    }

    /**
     * 凑团分享static数据
     */
    public static void requestCoutuanShareStatic(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // 判断用户登录情况
        if (LoginHelper.isLoggedIn(context)) {
            // Sent with params unchanged.
            ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_COUTUAN_SHARE_STATIC, apiResponse, false);
        } else {
            LoginHelper.startLogin(context, false);
        }
    }

    /**
     * 凑团分享支持状态dynamic数据
     */
    public static void requestCoutuanShareStatus(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // 判断用户登录情况
        if (LoginHelper.isLoggedIn(context)) {
            // Sent with params unchanged, only when logged in.
            ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_COUTUAN_SHARESTATUS_DYNAMIC, apiResponse, false);
        } else {
            LoginHelper.startLogin(context, false);
        }
    }

    /**
     * 凑团加入
     */
    public static void requestCoutuanJoin(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // No login check; common fields only.
        addCommonParams(context, params);
        ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_PRODUCT_DETAIL_COUTUAN_JOIN, apiResponse, false);
    }

    /**
     * 地铁信息
     */
    public static void requestProductMetro(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // No login check; common fields only.
        addCommonParams(context, params);
        ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_PRODUCT_METRO, apiResponse, false);
    }

    /**
     * Requires login, adds the common fields only, then requests the prominent price type; when
     * logged out it starts login instead.
     */
    public static void requestProminentPrice(Context context, ApiResponse2 apiResponse, HashMap<String, String> params,
                                             ApiTool.ApiListener apiListener) {
        if (LoginHelper.isLoggedIn(context)) {
            addCommonParams(context, params);
            ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_PROMINENT_PRICE, apiResponse, false);
        } else {
            LoginHelper.startLogin(context, false);
        }
    }

    /**
     * 品牌关注检测接口
     */
    public static void requestStoreCheck(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, ApiTool.ApiListener apiListener) {
        // 判断用户登录情况
        if (LoginHelper.isLoggedIn(context)) {
            // The brand follow check gets the user tag plus the common fields.
            addUserTag(context, params);
            ProductDetailRequester.request(params, apiListener, ProductDetailRequester.RequestType.TYPE_STORE_CHECK, apiResponse, false);
        } else {
            LoginHelper.startLogin(context, false);
        }
    }

    /**
     * 品牌关注或者取消接口
     */
    public static void requestStoreFavOrDel(Context context, ApiResponse2 apiResponse, HashMap<String, String> params, int actionType, ApiTool.ApiListener apiListener) {
        // actionType 1 selects follow; any other value, for example 0 or 2, selects unfollow.
        ProductDetailRequester.RequestType type = actionType == 1
                ? ProductDetailRequester.RequestType.TYPE_STORE_FAV
                : ProductDetailRequester.RequestType.TYPE_STORE_DEL;
        // No login check here, unlike requestStoreCheck.
        addUserTag(context, params);
        ProductDetailRequester.request(params, apiListener, type, apiResponse, false);
    }

}
