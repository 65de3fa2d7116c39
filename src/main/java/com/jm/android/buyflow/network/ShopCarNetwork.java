/*
 * Wraps the cart, gift, promotion, recommendation and ad HTTP endpoints as static one-shot calls.
 * Nearly every method fills a BuyFlowNetwork.RequestBuilder with an API path, a fresh response
 * object to parse into, optional parameters and a ResponseListener, then sends it. The result
 * reaches the caller only through the listener. The two cancel methods reuse the same paths as
 * their send methods. sendPromoCards is the exception and builds its request through ApiBuilder
 * instead.
 */
package com.jm.android.buyflow.network;

import android.content.Context;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.bean.shopcar.GiftConfirmBean;
import com.jm.android.buyflow.bean.shopcar.GiftsBean;
import com.jm.android.buyflow.bean.shopcar.LoadWishBean;
import com.jm.android.buyflow.bean.shopcar.PromotionBean;
import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.bean.shopcar.SaleGiftsBean;
import com.jm.android.buyflow.bean.shopcar.ShopCarCollarBean;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.bean.shopcar.SimilarGoodsListData;
import com.jm.android.selrelor.baselib.config.EnvironmentConfig;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods. secondaryApiUrl is not declared here and is reached through
 * EnvironmentConfig; only the recommendation, similar-goods and ad calls switch to that root, and
 * the rest keep the builder's default root.
 */
public class ShopCarNetwork extends EnvironmentConfig {

    /**
     * Cart mutations and reads all parse into a new ShowShopCarData, so each listener gets the
     * whole cart back rather than a delta. No HTTP method is set, so the builder's default
     * applies, unlike the explicit GET calls below.
     */
    public static void selectCart(Context context, Map<String, String> paramMap, ResponseListener<ShowShopCarData> listener) {
        new BuyFlowNetwork.RequestBuilder(context)
                .setApiUrl("/api/cart/select")
                .setResponseData(new ShowShopCarData())
                .setParams(paramMap)
                .setListener(listener)
                .send();
    }

    /**
     * Takes a full URL rather than a map and sends its query string as GET parameters to a fixed
     * path on secondaryApiUrl.
     */
    public static void getRecommendProducts(Context context, String url, ResponseListener<RecommendProductData> listener) {
        HashMap<String,String> map = null;
        try {
            // On any parse exception the trace is printed and map stays null.
            map = HttpHelper.parseQueryString(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When map is null, from a failed parse or a null result, no request is sent and the
        // listener is never called, so callers get no failure callback.
        if (map != null){
            new BuyFlowNetwork.RequestBuilder(context)
                    .setRootUrl(secondaryApiUrl)
                    .setApiUrl("/Recommend/GetRecommend")
                    .setMethod(BuyFlowNetwork.HttpMethodType.GET)
                    .setResponseData(new RecommendProductData())
                    .setParams(map)
                    .setListener(listener)
                    .send();
        }

    }

    /**
     * Same shape as selectCart, with a different path.
     */
    public static void showCart(Context context, Map<String, String> paramMap, ResponseListener<ShowShopCarData> listener) {
        new BuyFlowNetwork.RequestBuilder(context)
                .setApiUrl("/api/cart/show")
                .setResponseData(new ShowShopCarData())
                .setParams(paramMap)
                .setListener(listener)
                .send();
    }

    public static void deleteCartItem(Context context, Map<String, String> paramMap, ResponseListener<ShowShopCarData> listener) {
        new BuyFlowNetwork.RequestBuilder(context)
                .setApiUrl("/api/cart/del")
                .setResponseData(new ShowShopCarData())
                .setParams(paramMap)
                .setListener(listener)
                .send();
    }

    public static void modifyQty(Context context, Map<String, String> paramMap, ResponseListener<ShowShopCarData> listener) {
        new BuyFlowNetwork.RequestBuilder(context)
                .setApiUrl("/api/cart/modify_qty")
                .setResponseData(new ShowShopCarData())
                .setParams(paramMap)
                .setListener(listener)
                .send();
    }

    /**
     * ApiResponseData is given the bean class so the builder can parse the payload into GiftsBean.
     * confirmGift and the other ApiResponseData calls follow the same pattern.
     */
    public static void getGiftList(Context context, Map<String, String> paramMap, ResponseListener<ApiResponseData<GiftsBean>> listener) {
        new BuyFlowNetwork.RequestBuilder(context)
                .setApiUrl("/api/cart/gift_list")
                .setResponseData(new ApiResponseData<>(GiftsBean.class))
                .setParams(paramMap)
                .setListener(listener)
                .send();
    }

    public static void confirmGift(Context context, Map<String, String> paramMap, ResponseListener<ApiResponseData<GiftConfirmBean>> listener) {
        new BuyFlowNetwork.RequestBuilder(context)
                .setApiUrl("/api/cart/gift_confirm")
                .setResponseData(new ApiResponseData<>(GiftConfirmBean.class))
                .setParams(paramMap)
                .setListener(listener)
                .send();
    }

    /**
     * Sends no parameters at all; only the context and listener are needed.
     */
    public static void wishToAddCart(Context context, ResponseListener<ApiResponseData<LoadWishBean>> listener) {
        new BuyFlowNetwork.RequestBuilder(context)
                .setApiUrl("/api/cart/wish_to_add_cart")
                .setResponseData(new ApiResponseData<>(LoadWishBean.class))
                .setListener(listener)
                .send();
    }

    public static void getRuleGroup(Context context, Map<String, String> paramMap, ResponseListener<ApiResponseData<PromotionBean>> listener) {
        new BuyFlowNetwork.RequestBuilder(context)
                .setApiUrl("api/cart/rule_group")
                .setResponseData(new ApiResponseData<>(PromotionBean.class))
                .setParams(paramMap)
                .setListener(listener)
                .send();
    }

    /**
     * Parameters go out as a GET query on secondaryApiUrl. Call order on the builder is not
     * significant here, since setParams comes before setResponseData unlike elsewhere.
     */
    public static void searchSimilarGoods(Context context, Map<String, String> paramMap, ResponseListener<SimilarGoodsListData> listener) {
        new BuyFlowNetwork.RequestBuilder(context)
                .setRootUrl(secondaryApiUrl)
                .setApiUrl("/Recommend/NewSearchData")
                .setParams(paramMap)
                .setResponseData(new SimilarGoodsListData())
                .setMethod(BuyFlowNetwork.HttpMethodType.GET)
                .setListener(listener)
                .send();
    }

    /**
     * Shorthand that passes keepResponseSource as false.
     */
    public static void fetchAdPosition(Context context, String page, ResponseListener<ApiResponseData<EtAdPosition>> listener) {
        fetchAdPosition(context, page, listener, false);
    }

    /**
     * Builds its own parameter map with a single "position" entry holding page. For example, page
     * "cart" gives {position=cart}.
     */
    public static void fetchAdPosition(Context context, String page, ResponseListener<ApiResponseData<EtAdPosition>> listener,
                                       boolean keepResponseSource) {
        Map<String, String> map = new HashMap<>();
        map.put("position", page);
        ApiResponseData<EtAdPosition> locationData = new ApiResponseData<>(EtAdPosition.class);
        // The flag is set on the response object before it is handed to the builder, so it is in
        // place before any response is parsed.
        locationData.keepResponseSource(keepResponseSource);
        new BuyFlowNetwork.RequestBuilder(context)
                .setRootUrl(secondaryApiUrl)
                .setApiUrl("/Advertising/GetByPosition")
                .setResponseData(locationData)
                .setParams(map)
                .setListener(listener)
                .send();
    }

    /**
     * The three arguments go out under the server's field names un_select, ruleid and ruleitemid.
     * Null arguments are put into the map as null values.
     */
    public static void getGivingList(Context context, String unselect, String ruleid, String ruleitemid, ResponseListener<ApiResponseData<SaleGiftsBean>> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("un_select", unselect);
        map.put("ruleid", ruleid);
        map.put("ruleitemid", ruleitemid);
        ApiResponseData<SaleGiftsBean> responseData = new ApiResponseData<>(SaleGiftsBean.class);
        new BuyFlowNetwork.RequestBuilder(context)
                .setApiUrl("/api/cart/giving_list")
                .setResponseData(responseData)
                .setParams(map)
                .setListener(listener)
                .send();
    }

    /**
     * Calls cancel on a builder that carries only the giving_list path, so the path string is the
     * one link to getGivingList. No listener or parameters are given.
     */
    public static void cancelGivingList(Context context) {
        new BuyFlowNetwork.RequestBuilder(context)
                .setApiUrl("/api/cart/giving_list")
                .cancel();
    }

    /**
     * Sends group_key as the only parameter and parses into ShopCarCollarBean.
     */
    public static void getCardList(Context context, String group_key, ResponseListener<ApiResponseData<ShopCarCollarBean>> listener) {
        Map<String, String> map = new HashMap<>();
        map.put("group_key", group_key);
        ApiResponseData<ShopCarCollarBean> responseData = new ApiResponseData<>(ShopCarCollarBean.class);
        new BuyFlowNetwork.RequestBuilder(context)
                .setApiUrl("/api/cart/obtain_card_list")
                .setResponseData(responseData)
                .setParams(map)
                .setListener(listener)
                .send();
    }

    /**
     * Counterpart of getCardList, matched through the identical obtain_card_list path.
     */
    public static void cancelCardList(Context context) {
        new BuyFlowNetwork.RequestBuilder(context)
                .setApiUrl("/api/cart/obtain_card_list")
                .cancel();
    }

    /**
     * Goes through ApiBuilder on ServerUrls.h2UcApiDefaultUrl with POST, not through
     * BuyFlowNetwork. The one handler serves as both the response listener and the parameter
     * listener.
     */
    public static void sendPromoCards(Context context, String plan_id, String pool_id, CommonRspHandler cardSendRspHandler) {
        Map<String, String> map = new HashMap<>();
        // Reads the HTTP-header settings store to copy site and client_v into the body.
        SettingManager settings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        // Falls back to "bj" when no site is stored, and to ServerUrls.APP_VERSION for client_v.
        map.put("site", settings.getString("site", "bj"));
        map.put("platform", "android");
        map.put("client_v", settings.getString("client_v", ServerUrls.APP_VERSION));
        map.put("plan_id", plan_id);
        map.put("pool_id", pool_id);
        // The map is complete before build, so plan_id and pool_id, even if null, are part of the
        // parameters passed in.
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/base/Promocard/SendPromocards")
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(map)
                .setNetResponse(cardSendRspHandler)
                .setParamListener(cardSendRspHandler)
                .build();
        // signRequest is the only call made on the built request; the response is reported through
        // cardSendRspHandler.
        request.signRequest();
    }
}
