/*
 * Wraps the pay endpoints as static calls. Each call picks a root URL, an endpoint path and a
 * response parser, then hands them to PayRequestHelper.sendRequest. That helper posts the
 * parameters and reports back through the given PayResponseListener.
 */
package com.jm.android.selrelor.paylib.api;

import android.content.Context;

import com.jm.android.selrelor.baselib.config.EnvironmentConfig;
import com.jm.android.selrelor.paylib.entity.EtBindInfo;
import com.jm.android.selrelor.paylib.entity.EtCashierSubmit;
import com.jm.android.selrelor.paylib.entity.EtPayOrder;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.selrelor.paylib.parser.CashierSubmitParser;
import com.jm.android.selrelor.paylib.request.PayRequestHelper;
import com.jm.android.selrelor.paylib.request.PayResponseListener;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;

public class PayApi extends EnvironmentConfig {

    /**
     * 支付触发请求
     */
    public static void cashierSubmit(Context context, HashMap<String, String> requestParam, PayResponseListener responseListener) {
        String api = "/api/pay/cashier_submit";
        // The response is parsed into a CashierSubmitParser, and CashierController casts it to
        // that type, so the two must stay in step.
        PayRequestHelper.sendRequest(context, cartApiUrl, api, new CashierSubmitParser(EtCashierSubmit.class), requestParam, responseListener);
    }

    /**
     * 获取在线支付签名
     */
    public static void onlinePaySign(Context context, HashMap<String, String> requestParam, PayResponseListener responseListener) {
        String api = "/api/pay/onlinepay_sign";
        // Uses the same parser and EtCashierSubmit type as cashierSubmit, so both responses feed
        // the same action dispatch.
        PayRequestHelper.sendRequest(context, cartApiUrl, api, new CashierSubmitParser(EtCashierSubmit.class), requestParam, responseListener);
    }


    /**
     * 支付订单
     */
    public static void payOrder(Context context, String orderId, String force, PayResponseListener<BaseParser<EtPayOrder>> responseListener) {
        String api = "/api/order/pay_order";
        // Only order_id and force are sent.
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("order_id", orderId);
        requestParam.put("force", force);
        PayRequestHelper.sendRequest(context, cartApiUrl, api, new BaseParser<>(EtPayOrder.class), requestParam, responseListener);
    }


    public static void bindInfo(Context context, HashMap<String, String> requestParam, PayResponseListener responseListener) {
        String api = "/cart/bind_info.json";
        // Unlike the other three calls, this one targets ServerUrls.defaultMobileApiUrl instead of
        // cartApiUrl.
        PayRequestHelper.sendRequest(context, ServerUrls.defaultMobileApiUrl, api, new BaseParser<>(EtBindInfo.class), requestParam, responseListener);
    }
}
