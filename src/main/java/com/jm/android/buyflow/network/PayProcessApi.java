/*
 * Static helpers for the cashier, payment-status, phone-binding and store-favorite endpoints, all
 * sent through BuyFlowNetwork.RequestBuilder. Cashier and payment-status calls keep the default
 * cart root URL and POST. Phone-binding and store calls set a root from ServerUrls and the HTTPS
 * method, which sendRequest sends the same way as POST. Calls to different endpoints get different
 * tags, so they never cancel one another.
 */
package com.jm.android.buyflow.network;

import android.content.Context;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.BindMobile;
import com.jm.android.buyflow.bean.payprocess.BindMobileSendcode;
import com.jm.android.buyflow.bean.payprocess.CashierParser;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.bean.payprocess.ETWaitInfo;
import com.jm.android.buyflow.bean.payprocess.EtCashier;
import com.jm.android.buyflow.bean.payprocess.GetCartCodeImageData;
import com.jm.android.buyflow.bean.payprocess.StoreDerail;
import com.jm.android.buyflow.bean.payprocess.StoreStatus;
import com.jm.android.selrelor.baselib.config.EnvironmentConfig;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;

public class PayProcessApi extends EnvironmentConfig {

    /**
     * 收银台
     *
     * @param context
     * @param params
     * @param cashierParser
     */
    public static void cashier(Context context, HashMap<String, String> params, ResponseListener cashierParser) {

        // CashierParser is the response template and must extend ApiResponseData, because
        // setResponseData accepts only that type.
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl("/api/pay/cashier")
                .setResponseData(new CashierParser(EtCashier.class))
                .setParams(params)
                .setListener(cashierParser)
                .send();
    }

    /**
     * 支付中间态轮询
     *
     * @param context
     * @param params
     * @param responseListener
     */
    public static void normalPaymentStatus(Context context, HashMap<String, String> params, ResponseListener<ApiResponseData<ETPayStatus>> responseListener) {
        // Both delayed and showing loading; a repeated poll from the same context object replaces
        // the pending one.
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl("/api/payment_status/normal")
                .setResponseData(new ApiResponseData<>(ETPayStatus.class))
                .setParams(params)
                .setListener(responseListener)
                .setDelayRequest(true)
                .setShowProgress(true)
                .send();
    }

    /**
     * 等待支付状态
     *
     * @param context
     * @param params
     * @param responseListener
     */
    public static void waitPaymentStatus(Context context, HashMap<String, String> params, ResponseListener<ApiResponseData<ETWaitInfo>> responseListener) {
        // Shows loading but is not delayed.
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl("/api/payment_status/wait")
                .setResponseData(new ApiResponseData<>(ETWaitInfo.class))
                .setParams(params)
                .setListener(responseListener)
                .setShowProgress(true)
                .send();
    }

    /**
     * 绑定手机号
     *
     * @param context
     * @param params
     * @param responseListener
     */
    public static void bindMobile(Context context, HashMap<String, String> params, ResponseListener<ApiResponseData<BindMobile>> responseListener) {
        // The three phone-binding calls share this root URL but differ in API path, so each keeps
        // its own tag.
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setRootUrl(ServerUrls.defaultMobileApiUrl)
                .setApiUrl("/cart/try_bind.json")
                .setResponseData(new ApiResponseData<>(BindMobile.class))
                .setParams(params)
                .setMethod(BuyFlowNetwork.HttpMethodType.HTTPS)
                .setListener(responseListener)
                .send();
    }

    /**
     * 获取短信验证码
     *
     * @param context
     * @param params
     * @param responseListener
     */
    public static void sendBindMobileCode(Context context, HashMap<String, String> params, ResponseListener<ApiResponseData<BindMobileSendcode>> responseListener) {
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setRootUrl(ServerUrls.defaultMobileApiUrl)
                .setApiUrl("/cart/send_confirm_code.json")
                .setResponseData(new ApiResponseData<>(BindMobileSendcode.class))
                .setParams(params)
                .setMethod(BuyFlowNetwork.HttpMethodType.HTTPS)
                .setListener(responseListener)
                .send();
    }

    /**
     * 绑定手机号之前获取图形验证码
     *
     * @param context
     * @param params
     * @param responseListener
     */
    public static void getCartCodeImage(Context context, HashMap<String, String> params, ResponseListener<GetCartCodeImageData> responseListener) {
        // GetCartCodeImageData serves directly as the response object, so the listener is typed on
        // it rather than on an ApiResponseData wrapper.
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setRootUrl(ServerUrls.defaultMobileApiUrl)
                .setApiUrl("/cart/get_verify_code.json")
                .setResponseData(new GetCartCodeImageData())
                .setParams(params)
                .setMethod(BuyFlowNetwork.HttpMethodType.HTTPS)
                .setListener(responseListener)
                .send();
    }

    /**
     * 验证短信验证码
     *
     * @param context
     * @param params
     * @param responseListener
     */
    public static void verifyBindMobileCode(Context context, HashMap<String, String> params, ResponseListener<ApiResponseData<BindMobile>> responseListener) {
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setRootUrl(ServerUrls.defaultMobileApiUrl)
                .setApiUrl("/cart/verify.json")
                .setResponseData(new ApiResponseData<>(BindMobile.class))
                .setParams(params)
                .setMethod(BuyFlowNetwork.HttpMethodType.HTTPS)
                .setListener(responseListener)
                .send();
    }

    /**
     * 查询已经领取的店铺详情
     *
     * @param context
     * @param params
     * @param responseListener
     */
    public static void storeDetail(Context context, HashMap<String, String> params, ResponseListener<ApiResponseData<StoreDerail>> responseListener) {
        // Uses the apiDefaultUrl root, the same root setStoreFavorite uses for its status check.
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setRootUrl(ServerUrls.apiDefaultUrl)
                .setApiUrl("/Store/Detail")
                .setResponseData(new ApiResponseData<>(StoreDerail.class))
                .setParams(params)
                .setMethod(BuyFlowNetwork.HttpMethodType.HTTPS)
                .setListener(responseListener)
                .send();
    }

    /**
     * 领取店铺、取消领取店铺和查询店铺领取状态
     *
     * @param context
     * @param storeId
     * @param responseListener
     * @param doType       0-领取店铺、1-取消领取店铺，其他-查询店铺领取状态
     */
    public static void setStoreFavorite(Context context, String storeId, ResponseListener<ApiResponseData<StoreStatus>> responseListener, int doType) {
        HashMap<String, String> params = new HashMap<>();
        boolean needProgress;
        String rootUrl = ServerUrls.mobDefaultUrl;
        String url;

        params.put("store_id", storeId);
        // doType 0 adds and 1 removes, both on mobDefaultUrl with from=cart and loading shown. Any
        // other value, such as 2, checks the status on apiDefaultUrl with no from and no loading.
        if (doType == 0) {
            needProgress = true;
            url = "/v1/store/addfav";
            params.put("from", "cart");
        } else if (doType == 1) {
            needProgress = true;
            url = "/v1/store/delfav";
            params.put("from", "cart");
        } else {
            needProgress = false;
            rootUrl = ServerUrls.apiDefaultUrl;
            url = "/Store/Check";
        }
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setRootUrl(rootUrl)
                .setApiUrl(url)
                .setResponseData(new ApiResponseData<>(StoreStatus.class))
                .setShowProgress(needProgress)
                .setParams(params)
                .setMethod(BuyFlowNetwork.HttpMethodType.HTTPS)
                .setListener(responseListener)
                .send();
    }
}
