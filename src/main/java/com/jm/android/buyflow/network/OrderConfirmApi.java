/*
 * Wraps the order-confirmation endpoints under /api/confirm/ as static calls that return nothing.
 * Each method packs its arguments into a string map, picks the endpoint and the object the reply
 * is parsed into, and hands these to a RequestBuilder chain that ends in send(), so results reach
 * the caller only through the given ResultListener. Most calls send a confirm_id, and several an
 * order_key, which the caller must supply. The full and concise forms of the show and quantity
 * calls differ in the bean they fill: ConfirmationShowBean or ConciseConfirmationShowBean.
 */
package com.jm.android.buyflow.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.BindIdCardBean;
import com.jm.android.buyflow.bean.paycenter.CancelUseTicketBean;
import com.jm.android.buyflow.bean.paycenter.ConciseConfirmationShowBean;
import com.jm.android.buyflow.bean.paycenter.ConcisePayCenterCardsBean;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.bean.paycenter.InitConfirmBean;
import com.jm.android.buyflow.bean.paycenter.PayCenterCreateOrder;
import com.jm.android.buyflow.bean.paycenter.PayCenterTicketsBean;
import com.jm.android.buyflow.bean.paycenter.UseTicketBean;
import com.jm.android.buyflow.network.BuyFlowNetwork.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

public class OrderConfirmApi extends EnvironmentConfig {

  /**
   * Sends itemKeys unchanged as "item_keys". Like every BuyFlowNetwork request, it is never
   * served from cache.
   */
  public static void initConfirm(Context context, String itemKeys, ResultListener<ApiResponseData<InitConfirmBean>> listener) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("item_keys", itemKeys);

    new RequestBuilder<ApiResponseData<InitConfirmBean>>(context)
        .setApiUrl("/api/confirm/init")
        .setResponseData(new ApiResponseData<InitConfirmBean>(InitConfirmBean.class))
        .setParams(params)
        .setListener(listener)
        .send();
  }

  /**
   * The caller's map is passed to the builder as it is, with no keys added, so it must already
   * hold every parameter the single-item init needs.
   */
  public static void initSingleConfirm(Context context, Map<String, String> params, ResultListener<ApiResponseData<InitConfirmBean>> listener) {
    new RequestBuilder<ApiResponseData<InitConfirmBean>>(context)
        .setApiUrl("/api/confirm/single_init")
        .setResponseData(new ApiResponseData<InitConfirmBean>(InitConfirmBean.class))
        .setParams(params)
        .setListener(listener)
        .send();
  }


  /**
   * The usePromoCard flag picks between two endpoints that share one parameter set. For example,
   * true sends confirm_id, order_key and card_no to /api/confirm/use_promo_card, and false sends
   * them to /api/confirm/use_red_envelope.
   */
  public static void useTicket(Context context, String orderKey, String confirmId, String cardNo, boolean usePromoCard, ResultListener<ApiResponseData<UseTicketBean>> listener) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("confirm_id", confirmId);
    params.put("order_key", orderKey);
    params.put("card_no", cardNo);

    String path = usePromoCard ? "/api/confirm/use_promo_card" : "/api/confirm/use_red_envelope";
    new RequestBuilder<ApiResponseData<UseTicketBean>>(context)
        .setApiUrl(path)
        .setShowProgress(true)
        .setResponseData(new ApiResponseData<UseTicketBean>(UseTicketBean.class))
        .setParams(params)
        .setListener(listener)
        .send();

  }

  /**
   * Undoes useTicket with the same flag-to-endpoint choice but without card_no, so usePromoCard
   * must match the flag used when the ticket was applied.
   */
  public static void cancelUseTicket(Context context, String orderKey, String confirmId, boolean usePromoCard, ResultListener<ApiResponseData<CancelUseTicketBean>> listener) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("confirm_id", confirmId);
    params.put("order_key", orderKey);

    String path = usePromoCard ? "/api/confirm/cancel_promo_card" : "/api/confirm/cancel_red_envelope";
    new RequestBuilder<ApiResponseData<CancelUseTicketBean>>(context)
        .setApiUrl(path)
        .setShowProgress(true)
        .setResponseData(new ApiResponseData<CancelUseTicketBean>(CancelUseTicketBean.class))
        .setParams(params)
        .setListener(listener)
        .send();
  }

  /**
   * Fetches the selectable tickets for the same two kinds chosen by usePromoCard. The argument
   * order is orderKey then confirmId, which is the reverse of loadCardList.
   */
  public static void loadTicketList(Context context, String orderKey, String confirmId, boolean usePromoCard, ResultListener<ApiResponseData<PayCenterTicketsBean>> listener) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("confirm_id", confirmId);
    params.put("order_key", orderKey);

    String path = usePromoCard ? "/api/confirm/promo_card_list" : "/api/confirm/red_envelope_list";
    new RequestBuilder<ApiResponseData<PayCenterTicketsBean>>(context)
        .setApiUrl(path)
        .setShowProgress(true)
        .setResponseData(new ApiResponseData<PayCenterTicketsBean>(PayCenterTicketsBean.class))
        .setParams(params)
        .setListener(listener)
        .send();
  }

  /**
   * Here confirmId comes before orderKey, so swapping the two string arguments would compile but
   * send each value under the other's key.
   */
  public static void loadCardList(Context context, String confirmId, String orderKey, ResultListener<ApiResponseData<ConcisePayCenterCardsBean>> listener) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("confirm_id", confirmId);
    params.put("order_key", orderKey);
    new RequestBuilder<ApiResponseData<ConcisePayCenterCardsBean>>(context)
        .setApiUrl("/api/confirm/card_list")
        .setShowProgress(true)
        .setResponseData(new ApiResponseData<ConcisePayCenterCardsBean>(ConcisePayCenterCardsBean.class))
        .setParams(params)
        .setListener(listener)
        .send();
  }

  /**
   * Passes a null simple flag, so the request carries no "simple" key at all.
   */
  public static void createOrder(Context context,
                                 String confirmId,
                                 String addressId,
                                 String deliveryDay,
                                 Map<String, String> express,
                                 ConfirmationShowBean.Invoice.LastInvoice invoice,
                                 String verifyId,
                                 String certId,
                                 String balancePhone,
                                 String authChecked,
                                 ResultListener<ApiResponseData<PayCenterCreateOrder>> listener) {

    createOrderWithOptions(context, null, confirmId, addressId, deliveryDay, express, invoice,
        verifyId, certId, balancePhone, authChecked, listener);
  }

  public static void createOrderWithOptions(Context context,
                                            Integer simple,
                                            String confirmId,
                                            String addressId,
                                            String deliveryDay,
                                            Map<String, String> express,
                                            ConfirmationShowBean.Invoice.LastInvoice invoice,
                                            String verifyId,
                                            String certId,
                                            String balancePhone,
                                            String authChecked,
                                            ResultListener<ApiResponseData<PayCenterCreateOrder>> listener) {
    // TextUtils.isEmpty treats both null and "" as empty, so address_id, auth_checked and cert_id
    // are added only when they hold text.
    Map<String, String> params = new HashMap<String, String>();
    params.put("confirm_id", confirmId);
    if(!TextUtils.isEmpty(addressId)){
      params.put("address_id", addressId);
    }
    if(!TextUtils.isEmpty(authChecked)){
      params.put("auth_checked", authChecked);
    }
    if(!TextUtils.isEmpty(certId)){
      params.put("cert_id", certId);
    }
    // These three keys are always put, even when their value is null, because HashMap accepts null
    // values.
    params.put("delivery_day", deliveryDay);
    params.put("verify_id", verifyId);
    params.put("balance_phone", balancePhone);

    // An Integer lets null mean "leave the key out". A value of 1 is sent as "1".
    if(simple != null) {
      params.put("simple", String.valueOf(simple));
    }

    // The express map and the invoice object are each sent as one JSON string produced by
    // fastjson, not as separate form fields.
    if (express != null) {
      params.put("express", JSON.toJSONString(express));
    }

    if(invoice != null){
      params.put("invoice", JSON.toJSONString(invoice));
    }
    new RequestBuilder<ApiResponseData<PayCenterCreateOrder>>(context)
        .setApiUrl("/api/confirm/create_order")
        .setShowProgress(true)
        .setResponseData(new ApiResponseData<PayCenterCreateOrder>(PayCenterCreateOrder.class))
        .setParams(params)
        .setListener(listener)
        .send();
  }

  /**
   * Parses into the bean the caller passes in rather than a fresh one, so the caller keeps a
   * handle on the object being filled. The listener is a raw type.
   */
  public static void showConfirmation(Context context, ApiResponseData<ConfirmationShowBean> bean, String addressId, String confirmId, ResultListener listener) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("address_id", addressId);
    params.put("confirm_id", confirmId);
    new RequestBuilder<ApiResponseData<ConfirmationShowBean>>(context)
        .setApiUrl("/api/confirm/show")
        .setShowProgress(true)
        .setResponseData(bean)
        .setParams(params)
        .setListener(listener)
        .send();
  }

  public static void showSimpleConfirmation(Context context, Map<String, String> params, String addressId, ResultListener<ApiResponseData<ConciseConfirmationShowBean>> listener) {
    // Copying into a new map leaves the caller's map unchanged. Because address_id is put after
    // putAll, it replaces any address_id already present in params.
    Map<String, String> uriParams = new HashMap<String, String>();
    if(params != null){
      uriParams.putAll(params);
    }

    uriParams.put("address_id", addressId);

    new RequestBuilder<ApiResponseData<ConciseConfirmationShowBean>>(context)
        .setApiUrl("/api/confirm/simple_show")
        .setShowProgress(true)
        .setResponseData(new ApiResponseData<ConciseConfirmationShowBean>(ConciseConfirmationShowBean.class))
        .setParams(uriParams)
        .setListener(listener)
        .send();
  }

  /**
   * Sends the new quantity for one item and parses the refreshed confirmation into the caller's
   * bean. For example, quantity 3 goes out as item_quantity "3".
   */
  public static void updateItemQuantity(Context context, ApiResponseData<ConfirmationShowBean> bean, String confirmId, String addressId,
                                        String orderKey, String itemKey, int quantity, ResultListener listener) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("order_key", orderKey);
    params.put("item_key", itemKey);
    params.put("item_quantity", quantity + "");
    params.put("address_id", addressId);
    params.put("confirm_id", confirmId);
    new RequestBuilder<ApiResponseData<ConfirmationShowBean>>(context)
        .setApiUrl("/api/confirm/update_quantity")
        .setShowProgress(true)
        .setResponseData(bean)
        .setParams(params)
        .setListener(listener)
        .send();

  }

  /**
   * Uses the same update_quantity endpoint as updateItemQuantity but fills a fresh
   * ConciseConfirmationShowBean. The four explicit keys are put after the copy, so they override
   * matching keys in params.
   */
  public static void updateItemQuantitySimple(Context context, Map<String, String> params,
                                              String addressId, String orderKey, String itemKey, int quantity,
                                              ResultListener<ApiResponseData<ConciseConfirmationShowBean>> listener) {
    Map<String, String> uriParams = new HashMap<String, String>();
    if (params != null) {
      uriParams.putAll(params);
    }
    uriParams.put("address_id", addressId);
    uriParams.put("order_key", orderKey);
    uriParams.put("item_key", itemKey);
    uriParams.put("item_quantity", quantity + "");

    new RequestBuilder<ApiResponseData<ConciseConfirmationShowBean>>(context)
        .setApiUrl("/api/confirm/update_quantity")
        .setShowProgress(true)
        .setResponseData(new ApiResponseData<ConciseConfirmationShowBean>(ConciseConfirmationShowBean.class))
        .setParams(uriParams)
        .setListener(listener)
        .send();

  }

  /**
   * The items string is sent unchanged, so its encoding is up to the caller. The reply is parsed
   * into a new ConfirmationShowBean, and the listener is a raw type.
   */
  public static void batchUpdateQuantity(Context context, String confirmId, String addressId, String items, ResultListener listener) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("items", items);
    params.put("address_id", addressId);
    params.put("confirm_id", confirmId);
    new RequestBuilder<ApiResponseData<ConfirmationShowBean>>(context)
        .setApiUrl("/api/confirm/batch_update_quantity")
        .setShowProgress(true)
        .setResponseData(new ApiResponseData<ConfirmationShowBean>(ConfirmationShowBean.class))
        .setParams(params)
        .setListener(listener)
        .send();
  }

  /**
   * isPayerAuth is sent as its decimal text, so 1 becomes "1".
   */
  public static void saveIdCardVerify(Context context, String name, String idNum, int isPayerAuth, String addressId,
                                      ResultListener<ApiResponseData<BindIdCardBean>> listener) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("id_num", idNum);
    params.put("name", name);
    params.put("is_payer_auth", String.valueOf(isPayerAuth));
    params.put("address_id", addressId);
    new RequestBuilder<ApiResponseData<BindIdCardBean>>(context)
        .setApiUrl("/api/confirm/save_verify")
        .setShowProgress(true)
        .setResponseData(new ApiResponseData<BindIdCardBean>(BindIdCardBean.class))
        .setParams(params)
        .setListener(listener)
        .send();
  }
}
