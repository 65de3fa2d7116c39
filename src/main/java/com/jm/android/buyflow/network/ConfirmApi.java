/*
 * Static helpers for the order-confirmation endpoints. Each builds a parameter map and sends it
 * through BuyFlowNetwork.RequestBuilder with the default cart root URL and POST, since none sets a
 * root or method. The response goes into a fresh ApiResponseData or one the caller passes in,
 * which is then filled in place. Some calls show loading and some ask for a delayed request. The
 * tag comes from the context class and URL, so repeating a call to the same endpoint from the same
 * context object cancels the pending one.
 */
package com.jm.android.buyflow.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.BindIdCardBean;
import com.jm.android.buyflow.bean.paycenter.CancelUseTicketBean;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.bean.paycenter.InitConfirmBean;
import com.jm.android.buyflow.bean.paycenter.PayCenterCreateOrder;
import com.jm.android.buyflow.bean.paycenter.PayCenterTicketsBean;
import com.jm.android.buyflow.bean.paycenter.UseTicketBean;
import com.jm.android.selrelor.baselib.config.EnvironmentConfig;

import java.util.HashMap;
import java.util.Map;

public class ConfirmApi extends EnvironmentConfig {

    /**
     * 初始化确认页数据
     *
     * @param context
     * @param str_params
     * @param responseCross
     */
    public static void initConfirm(Context context, String str_params, ResponseListener<ApiResponseData<InitConfirmBean>> responseCross) {
        Map<String, String> paramsCross = new HashMap<String, String>();
        // str_params is sent unchanged under the item_keys name; no loading is shown.
        paramsCross.put("item_keys", str_params);

        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl("/api/confirm/init")
                .setResponseData(new ApiResponseData<>(InitConfirmBean.class))
                .setDelayRequest(true).setParams(paramsCross)
                .setListener(responseCross)
                .send();
    }

    /**
     * The caller's map is sent as is and shared with the handler, because the params copy keeps
     * the same map reference.
     */
    public static void initSingleConfirm(Context context, Map<String, String> params, ResponseListener<ApiResponseData<InitConfirmBean>> listener) {
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl("/api/confirm/single_init").setResponseData(new ApiResponseData<>(InitConfirmBean.class))
                .setDelayRequest(true)
                .setParams(params)
                .setListener(listener)
                .send();
    }

    /**
     * 红包、促销卡 的 使用
     *
     * @param context
     * @param order_key
     * @param confirm_id
     * @param card_no
     * @param isPromoCard
     * @param responseCross
     */
    public static void useTicket(Context context, String order_key, String confirm_id, String card_no, boolean isPromoCard, ResponseListener<ApiResponseData<UseTicketBean>> responseCross) {
        Map<String, String> paramsCross = new HashMap<String, String>();
        paramsCross.put("confirm_id", confirm_id);
        paramsCross.put("order_key", order_key);
        paramsCross.put("card_no", card_no);
        String url = "";
        // isPromoCard picks the endpoint: true gives use_promo_card and false gives
        // use_red_envelope. The two URLs yield different tags, so one never cancels a pending call
        // to the other.
        if (isPromoCard) {
            url = "/api/confirm/use_promo_card";
        } else {
            url = "/api/confirm/use_red_envelope";
        }
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl(url)
                .setShowProgress(true)
                .setResponseData(new ApiResponseData<>(UseTicketBean.class))
                .setParams(paramsCross)
                .setListener(responseCross)
                .send();
    }

    /**
     * 红包、促销卡 的 取消使用
     *
     * @param context
     * @param order_key
     * @param confirm_id
     * @param isPromoCard
     * @param responseCross
     */
    public static void cancelUseTicket(Context context, String order_key, String confirm_id, boolean isPromoCard, ResponseListener<ApiResponseData<CancelUseTicketBean>> responseCross) {
        // Same shape as useTicket but without card_no; the flag chooses between the promo-card and
        // red-envelope cancel endpoints.
        Map<String, String> paramsCross = new HashMap<String, String>();
        paramsCross.put("confirm_id", confirm_id);
        paramsCross.put("order_key", order_key);
        String url = "";
        if (isPromoCard) {
            url = "/api/confirm/cancel_promo_card";
        } else {
            url = "/api/confirm/cancel_red_envelope";
        }
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl(url)
                .setShowProgress(true)
                .setResponseData(new ApiResponseData<>(CancelUseTicketBean.class))
                .setParams(paramsCross)
                .setListener(responseCross)
                .send();
    }

    /**
     * 红包、促销卡 的 列表
     *
     * @param context
     * @param order_key
     * @param confirm_id
     * @param isPromoCard
     * @param responseCross
     */
    public static void listTickets(Context context, String order_key, String confirm_id, boolean isPromoCard, ResponseListener<ApiResponseData<PayCenterTicketsBean>> responseCross) {
        Map<String, String> paramsCross = new HashMap<String, String>();
        paramsCross.put("confirm_id", confirm_id);
        paramsCross.put("order_key", order_key);
        String url = "";
        // Shows loading; true lists promo cards and false lists red envelopes.
        if (isPromoCard) {
            url = "/api/confirm/promo_card_list";
        } else {
            url = "/api/confirm/red_envelope_list";
        }
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl(url)
                .setShowProgress(true)
                .setResponseData(new ApiResponseData<>(PayCenterTicketsBean.class))
                .setParams(paramsCross)
                .setListener(responseCross)
                .send();
    }

    /**
     * 生成新订单
     *
     * @param context
     * @param confirm_id
     * @param address_id
     * @param str_params
     * @param delivery_day
     * @param express
     * @param lastInvoice
     * @param verify_id
     * @param cert_id
     * @param receiver_name
     * @param balance_phone
     * @param auth_checked
     * @param response
     */
    public static void createOrder(Context context, String confirm_id, String address_id, String str_params, String delivery_day, Map<String, String> express, ConfirmationShowBean.Invoice.LastInvoice lastInvoice, String verify_id, String cert_id, String receiver_name, String balance_phone, String auth_checked, ResponseListener<ApiResponseData<PayCenterCreateOrder>> response) {
        Map<String, String> paramsCross = new HashMap<String, String>();
        paramsCross.put("confirm_id", confirm_id);

        // address_id, auth_checked and cert_id are sent only when non-empty. The four puts below
        // always add their keys, even for null values.
        if (!TextUtils.isEmpty(address_id))
            paramsCross.put("address_id", address_id);

        if (!TextUtils.isEmpty(auth_checked))
            paramsCross.put("auth_checked", auth_checked);

        if (!TextUtils.isEmpty(cert_id))
            paramsCross.put("cert_id", cert_id);

        paramsCross.put("delivery_day", delivery_day);
        paramsCross.put("verify_id", verify_id);
        paramsCross.put("receiver_name", receiver_name);
        paramsCross.put("balance_phone", balance_phone);

        // express and the invoice are serialized with fastjson into JSON strings and sent only
        // when not null.
        if (express != null) {
            paramsCross.put("express", JSON.toJSONString(express));
        }

        if (lastInvoice != null) {
            paramsCross.put("invoice", JSON.toJSONString(lastInvoice));
        }

        paramsCross.put("str_params", str_params);
        // Delayed like the init calls and shows no loading.
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl("/api/confirm/create_order")
                .setResponseData(new ApiResponseData<>(PayCenterCreateOrder.class))
                .setParams(paramsCross)
                .setDelayRequest(true)
                .setListener(response).send();
    }

    /**
     * 读取下单页面数据
     *
     * @param context
     * @param dataObj
     * @param addrId
     * @param confirm_id
     * @param str_params
     * @param responseCross
     */
    public static void showConfirm(Context context, ApiResponseData<ConfirmationShowBean> dataObj, String addrId, String confirm_id, String str_params, ResponseListener responseCross) {
        Map<String, String> paramSubmit = new HashMap<String, String>();
        paramSubmit.put("address_id", addrId);
        paramSubmit.put("confirm_id", confirm_id);
        paramSubmit.put("str_params", str_params);

        // dataObj is filled in place and is the same object handed to the listener, so callers can
        // hold on to it.
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl("/api/confirm/show")
                .setShowProgress(true)
                .setResponseData(dataObj)
                .setParams(paramSubmit)
                .setListener(responseCross)
                .send();
    }

    /**
     * 更新购买数量
     *
     * @param context
     * @param confirm_id
     * @param addrId
     * @param str_params
     * @param order_key
     * @param item_key
     * @param quantity
     * @param responseCross
     */
    public static void updateQuantity(Context context, ApiResponseData<ConfirmationShowBean> dataObj, String confirm_id, String addrId, String str_params, String order_key, String item_key, int quantity, ResponseListener responseCross) {
        Map<String, String> paramSubmit = new HashMap<String, String>();

        paramSubmit.put("order_key", order_key);
        paramSubmit.put("item_key", item_key);
        // Sent as a decimal string, so a quantity of 3 becomes "3".
        paramSubmit.put("item_quantity", quantity + "");
        paramSubmit.put("address_id", addrId);
        paramSubmit.put("confirm_id", confirm_id);
        paramSubmit.put("str_params", str_params);

        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl("/api/confirm/update_quantity")
                .setShowProgress(true)
                .setResponseData(dataObj)
                .setParams(paramSubmit)
                .setListener(responseCross)
                .send();
    }

    /**
     * 批量更新购买数量
     *
     * @param context
     * @param confirm_id
     * @param addrId
     * @param items
     * @param str_params
     * @param responseCross
     */
    public static void batchUpdateQuantity(Context context, String confirm_id, String addrId, String items, String str_params, ResponseListener responseCross) {
        Map<String, String> paramSubmit = new HashMap<String, String>();
        paramSubmit.put("items", items);
        paramSubmit.put("address_id", addrId);
        paramSubmit.put("confirm_id", confirm_id);
        paramSubmit.put("str_params", str_params);

        // items is sent exactly as given, and each call parses into a new ConfirmationShowBean
        // response.
        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl("/api/confirm/batch_update_quantity")
                .setShowProgress(true)
                .setResponseData(new ApiResponseData<>(ConfirmationShowBean.class))
                .setParams(paramSubmit)
                .setListener(responseCross)
                .send();
    }

    /**
     * @param context
     * @param name
     * @param id_num
     * @param is_payer_auth 是否使用支付绑定的身份证验证信息
     * @param addrId
     * @param responseCross
     */
    public static void saveVerify(Context context, String name, String id_num, int is_payer_auth, String addrId, ResponseListener<ApiResponseData<BindIdCardBean>> responseCross) {
        Map<String, String> paramSubmit = new HashMap<String, String>();

        paramSubmit.put("id_num", id_num);
        paramSubmit.put("name", name);
        // A value of 1 becomes "1".
        paramSubmit.put("is_payer_auth", String.valueOf(is_payer_auth));
        paramSubmit.put("address_id", addrId);

        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl("/api/confirm/save_verify")
                .setShowProgress(true)
                .setResponseData(new ApiResponseData<>(BindIdCardBean.class))
                .setParams(paramSubmit)
                .setListener(responseCross)
                .send();
    }

    /**
     * 打开/关闭 积分
     *
     * @param context
     * @param confirm_id
     * @param default_select 0—使用积分 ； 其他—取消使用积分
     * @param responseCross
     */
    public static void togglePoints(Context context, String confirm_id, int default_select, ResponseListener responseCross) {
        Map<String, String> paramSubmit = new HashMap<String, String>();
        paramSubmit.put("confirm_id", confirm_id);
        String url = "";
        // Only 0 selects use_points; any other value, such as 1 or -1, selects cancel_points.
        if (default_select == 0) {
            url = "/api/confirm/use_points";
        } else {
            url = "/api/confirm/cancel_points";
        }

        new BuyFlowNetwork.RequestBuilder<>(context)
                .setApiUrl(url)
                .setResponseData(new ApiResponseData(null))
                .setParams(paramSubmit)
                .setListener(responseCross)
                .send();
    }
}
