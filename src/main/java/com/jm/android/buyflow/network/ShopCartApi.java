/*
 * Wraps cart, recommendation, similar-goods and ad-position requests as static calls that deliver
 * results only through a ResultListener. The cart calls post the caller's own parameter map to
 * /api/cart/ endpoints on the default root URL. Recommendation, similar-goods and ad lookups
 * instead switch the root to webHost. The four cart-state calls (select, show, delete, modify)
 * parse into a bare ShowShopCarData, while the gift, wish and ad calls wrap their bean in
 * ApiResponseData.
 */
package com.jm.android.buyflow.network;

import android.content.Context;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.buyflow.bean.shopcar.GiftConfirmBean;
import com.jm.android.buyflow.bean.shopcar.GiftsBean;
import com.jm.android.buyflow.bean.shopcar.LoadWishBean;
import com.jm.android.buyflow.bean.shopcar.RecommendProductData;
import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.buyflow.bean.shopcar.SimilarGoodsListData;
import com.jm.android.buyflow.network.BuyFlowNetwork.RequestBuilder;
import com.jm.android.buyflow.network.BuyFlowNetwork.HttpMethodType;
import com.jm.android.jumeisdk.UrlParamParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车逻辑层封装
 */
public class ShopCartApi extends EnvironmentConfig {

    /**
     * Each call fills a new ShowShopCarData from the reply, so callers get a fresh cart snapshot
     * rather than an update to an earlier one.
     */
    public static void selectCart(Context context, Map<String, String> params, ResultListener<ShowShopCarData> listener) {
        new RequestBuilder<ShowShopCarData>(context)
                .setApiUrl("/api/cart/select")
                .setResponseData(new ShowShopCarData())
                .setParams(params)
                .setListener(listener)
                .send();
    }

    /**
     * The parameters arrive as one string and are turned into a map by UrlParamParser before a GET
     * is sent to webHost.
     */
    public static void getRecommend(Context context, String paramJson, ResultListener<RecommendProductData> listener) {
        Map<String, String> url = null;
        // If parsing throws, the stack trace is printed and url stays null, so no request is sent
        // and the listener receives no callback.
        try {
            url = UrlParamParser.toParamMap(paramJson);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (url != null)
            new RequestBuilder<RecommendProductData>(context)
                    .setRootUrl(webHost)
                    .setApiUrl("/Recommend/GetRecommend")
                    .setMethod(HttpMethodType.GET)
                    .setResponseData(new RecommendProductData())
                    .setParams(url)
                    .setListener(listener)
                    .send();
    }

    /**
     * Takes the full parameter map from the caller and adds nothing, like the other cart calls
     * that use ShowShopCarData.
     */
    public static void showCart(Context context, Map<String, String> params, ResultListener<ShowShopCarData> listener) {
        new RequestBuilder<ShowShopCarData>(context)
                .setApiUrl("/api/cart/show")
                .setResponseData(new ShowShopCarData())
                .setParams(params)
                .setListener(listener)
                .send();
    }

    /**
     * Deletion replies are parsed as a whole cart, so the listener receives the cart state as the
     * reply describes it.
     */
    public static void deleteCartItems(Context context, Map<String, String> params, ResultListener<ShowShopCarData> listener) {
        new RequestBuilder<ShowShopCarData>(context)
                .setApiUrl("/api/cart/del")
                .setResponseData(new ShowShopCarData())
                .setParams(params)
                .setListener(listener)
                .send();
    }

    /**
     * The caller's map must carry the item and quantity fields, since none are added here.
     */
    public static void modifyQuantity(Context context, Map<String, String> params, ResultListener<ShowShopCarData> listener) {
        new RequestBuilder<ShowShopCarData>(context)
                .setApiUrl("/api/cart/modify_qty")
                .setResponseData(new ShowShopCarData())
                .setParams(params)
                .setListener(listener)
                .send();
    }

    /**
     * The reply is wrapped in ApiResponseData around GiftsBean, unlike the bare cart beans above.
     */
    public static void getGiftList(Context context, Map<String, String> params, ResultListener<ApiResponseData<GiftsBean>> listener) {
        new RequestBuilder<ApiResponseData<GiftsBean>>(context)
                .setApiUrl("/api/cart/gift_list")
                .setResponseData(new ApiResponseData<GiftsBean>(GiftsBean.class))
                .setParams(params)
                .setListener(listener)
                .send();
    }

    /**
     * Sends the caller's gift choice unchanged and parses the reply as GiftConfirmBean.
     */
    public static void confirmGift(Context context, Map<String, String> params, ResultListener<ApiResponseData<GiftConfirmBean>> listener) {
        new RequestBuilder<ApiResponseData<GiftConfirmBean>>(context)
                .setApiUrl("/api/cart/gift_confirm")
                .setResponseData(new ApiResponseData<GiftConfirmBean>(GiftConfirmBean.class))
                .setParams(params)
                .setListener(listener)
                .send();
    }

    /**
     * No parameters are set on this request, so the builder sends none of its own from this
     * method.
     */
    public static void wishToAddCart(Context context, ResultListener<ApiResponseData<LoadWishBean>> listener) {
        new RequestBuilder<ApiResponseData<LoadWishBean>>(context)
                .setApiUrl("/api/cart/wish_to_add_cart")
                .setResponseData(new ApiResponseData<LoadWishBean>(LoadWishBean.class))
                .setListener(listener)
                .send();
    }

    /**
     * A GET to webHost whose query is the caller's map fp, parsed into a fresh
     * SimilarGoodsListData.
     */
    public static void getSimilarGoods(Context context, Map<String, String> fp, ResultListener<SimilarGoodsListData> listener) {
        new RequestBuilder<SimilarGoodsListData>(context)
                .setRootUrl(webHost)
                .setApiUrl("/Recommend/NewSearchData")
                .setParams(fp)
                .setResponseData(new SimilarGoodsListData())
                .setMethod(HttpMethodType.GET)
                .setListener(listener).send();
    }

    /**
     * Shorthand that leaves keepResponseSource false.
     */
    public static void getAdPosition(Context context, String adPosition, ResultListener<ApiResponseData<EtAdPosition>> listener) {
        getAdPositionWithSource(context, adPosition, listener, false);
    }

    /**
     * Requests the ad for one position name on webHost. Unlike the other two webHost calls, it
     * does not set GET, so the builder's default method applies.
     */
    public static void getAdPositionWithSource(
            Context context, String adPosition, ResultListener<ApiResponseData<EtAdPosition>> listener, boolean needReturnResponseSource) {
        Map<String, String> fp = new HashMap<String, String>();
        fp.put("position", adPosition);
        ApiResponseData<EtAdPosition> data = new ApiResponseData<EtAdPosition>(EtAdPosition.class);
        // The keepResponseSource flag must be set on the data object before send(), because that
        // object is the one the builder fills with the reply.
        data.keepResponseSource(needReturnResponseSource);

        new RequestBuilder<ApiResponseData<EtAdPosition>>(context)
                .setRootUrl(webHost)
                .setApiUrl("/Advertising/GetByPosition")
                .setResponseData(data)
                .setParams(fp)
                .setListener(listener)
                .send();
    }
}
