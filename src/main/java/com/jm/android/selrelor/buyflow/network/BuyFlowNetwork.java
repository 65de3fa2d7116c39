package com.jm.android.selrelor.buyflow.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.config.EnvironmentConfig;
import com.jm.android.selrelor.buyflow.bean.ApiResponseData;
import com.jm.android.selrelor.buyflow.bean.paycenter.BindIdCardBean;
import com.jm.android.selrelor.buyflow.bean.paycenter.CancelUseTicketBean;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConciseConfirmationShowBean;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConcisePayCenterCardsBean;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.buyflow.bean.paycenter.PayCenterCreateOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * The order-confirmation requests of the legacy pay center and the concise pay sheet, sent to the
 * cart API host through BuyFlowApi (POST, progress dialog shown on a buy-flow screen).
 */
public class BuyFlowNetwork {

    private static <T extends ApiResponseData> void post(Context context, String path, T response,
                                                         Map<String, String> params, ApiCallback<T> callback) {
        BuyFlowApi.request(context, EnvironmentConfig.cartApiUrl, path, BuyFlowApi.RequestMethod.POST,
                response, params, callback, false, true);
    }

    /** Concise sheet: the caller's parameters, with this address_id. **/
    public static void getConfirmation(Context context, Map<String, String> params, String addressId,
                                       ApiCallback<ApiResponseData<ConciseConfirmationShowBean>> callback) {
        Map<String, String> uriParams = new HashMap<>();
        if (params != null) {
            uriParams.putAll(params);
        }
        uriParams.put("address_id", addressId);
        post(context, "/api/confirm/simple_show", new ApiResponseData<>(ConciseConfirmationShowBean.class), uriParams, callback);
    }

    /** Pay center: the confirmation parsed into the caller's response object. **/
    public static void requestConfirmation(Context context, ApiResponseData<ConfirmationShowBean> data, String addressId,
                                           String confirmId, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("address_id", addressId);
        params.put("confirm_id", confirmId);
        post(context, "/api/confirm/show", data, params, callback);
    }

    /** Concise sheet: quantity is sent as a decimal string. **/
    public static void changeQuantity(Context context, Map<String, String> params, String addressId, String orderKey,
                                      String itemKey, int quantity,
                                      ApiCallback<ApiResponseData<ConciseConfirmationShowBean>> callback) {
        Map<String, String> uriParams = new HashMap<>();
        if (params != null) {
            uriParams.putAll(params);
        }
        uriParams.put("address_id", addressId);
        uriParams.put("order_key", orderKey);
        uriParams.put("item_key", itemKey);
        uriParams.put("item_quantity", String.valueOf(quantity));
        post(context, "/api/confirm/update_quantity", new ApiResponseData<>(ConciseConfirmationShowBean.class), uriParams, callback);
    }

    /** Pay center: the same update, parsed into the caller's response object. **/
    public static void changeQuantity(Context context, ApiResponseData<ConfirmationShowBean> data, String confirmId,
                                      String addressId, String orderKey, String itemKey, int quantity, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("order_key", orderKey);
        params.put("item_key", itemKey);
        params.put("item_quantity", String.valueOf(quantity));
        params.put("address_id", addressId);
        params.put("confirm_id", confirmId);
        post(context, "/api/confirm/update_quantity", data, params, callback);
    }

    /** Pay center: create the order (no "simple" flag). **/
    public static void submitOrder(Context context, String confirmId, String addressId, String deliveryDay,
                                   Map<String, String> express, ConfirmationShowBean.Invoice.LastInvoice invoice,
                                   String verifyId, String certId, String balancePhone, String authChecked,
                                   ApiCallback<ApiResponseData<PayCenterCreateOrder>> callback) {
        submitOrder(context, null, confirmId, addressId, deliveryDay, express, invoice, verifyId, certId,
                balancePhone, authChecked, callback);
    }

    /**
     * Creates the order. Empty address, auth and cert values are left out; a null simple flag is
     * not sent; express and invoice go as fastjson strings.
     */
    public static void submitOrder(Context context, Integer simple, String confirmId, String addressId,
                                   String deliveryDay, Map<String, String> express,
                                   ConfirmationShowBean.Invoice.LastInvoice invoice, String verifyId, String certId,
                                   String balancePhone, String authChecked,
                                   ApiCallback<ApiResponseData<PayCenterCreateOrder>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("confirm_id", confirmId);
        if (!TextUtils.isEmpty(addressId)) {
            params.put("address_id", addressId);
        }
        if (!TextUtils.isEmpty(authChecked)) {
            params.put("auth_checked", authChecked);
        }
        if (!TextUtils.isEmpty(certId)) {
            params.put("cert_id", certId);
        }
        params.put("delivery_day", deliveryDay);
        params.put("verify_id", verifyId);
        params.put("balance_phone", balancePhone);
        if (simple != null) {
            params.put("simple", String.valueOf(simple));
        }
        if (express != null) {
            params.put("express", JSON.toJSONString(express));
        }
        if (invoice != null) {
            params.put("invoice", JSON.toJSONString(invoice));
        }
        post(context, "/api/confirm/create_order", new ApiResponseData<>(PayCenterCreateOrder.class), params, callback);
    }

    /** Concise sheet: the promo cards and red envelopes of one order. **/
    public static void loadCards(Context context, String confirmId, String orderKey,
                                 ApiCallback<ApiResponseData<ConcisePayCenterCardsBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("confirm_id", confirmId);
        params.put("order_key", orderKey);
        post(context, "/api/confirm/card_list", new ApiResponseData<>(ConcisePayCenterCardsBean.class), params, callback);
    }

    /** isPromo picks the promo-card endpoint, otherwise the red-envelope one. **/
    public static void useCard(Context context, String orderKey, String confirmId, String cardNo, boolean isPromo,
                               ApiCallback<ApiResponseData<CancelUseTicketBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("confirm_id", confirmId);
        params.put("order_key", orderKey);
        params.put("card_no", cardNo);
        post(context, isPromo ? "/api/confirm/use_promo_card" : "/api/confirm/use_red_envelope",
                new ApiResponseData<>(CancelUseTicketBean.class), params, callback);
    }

    public static void removeCard(Context context, String orderKey, String confirmId, boolean isPromo,
                                  ApiCallback<ApiResponseData<CancelUseTicketBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("confirm_id", confirmId);
        params.put("order_key", orderKey);
        post(context, isPromo ? "/api/confirm/cancel_promo_card" : "/api/confirm/cancel_red_envelope",
                new ApiResponseData<>(CancelUseTicketBean.class), params, callback);
    }

    /** Saves the buyer's id-card verification for the address. **/
    public static void bindIdCard(Context context, String name, String idNum, int isPayerAuth, String addressId,
                                  ApiCallback<ApiResponseData<BindIdCardBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id_num", idNum);
        params.put("name", name);
        params.put("is_payer_auth", String.valueOf(isPayerAuth));
        params.put("address_id", addressId);
        post(context, "/api/confirm/save_verify", new ApiResponseData<>(BindIdCardBean.class), params, callback);
    }
}
