/*
 * Parses an order detail JSON reply into public fields: result, message and error first, then the
 * order summary, address, shipments and line items from the "data" object. Shipments are read
 * first into a map keyed by shipping number and handed to the OrderDetailOrderInfo. Each line item
 * with an order id then goes into orderList and, when its shipping number matches a shipment, is
 * also appended to that shipment's items. Only the JSONObject form of parse does any work.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.response.DefaultJSONData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ShippingInfo;

public class OrderDetailHandler implements DefaultJSONData {

    /**
     * After parse, points at the reply's "data" object, or null when it is absent.
     */
    private JSONObject obj;
    public int result;
    public String message;              // 消息文本
    public String error;
    public PayHandler.Address addressObj;
    public OrderListHandler.OrderId orderIdTmp;
    public OrderDetailOrderInfo orderInfo = null;
    public ArrayList orderList;
    private JSONArray array;

    @Override
    public void parse(JSONObject obj) {
        result = obj.optInt("result");
        message = obj.optString("message");
        // Android's org.json turns a JSON null into the text "null"; mapping it to "" keeps the
        // skip test below and callers from treating it as a real message.
        if ("null".equals(message)) {
            message = "";
        }
        error = obj.optString("error");

        // 仅当结果码为 1 且带有消息时不解析数据
        if (result == 1 && !"".equals(message) && !"null".equals(message)) {
            // For example, result 1 with message "x" returns here, leaving orderInfo, addressObj
            // and orderList as they were before this call.
            return;
        }

        // With no "data" object nothing below runs and orderInfo stays as it was.
        this.obj = obj.optJSONObject("data");

        if (this.obj != null) {
            // Any exception inside is swallowed, so fields filled before the failure stay set and
            // later ones are not; if it happens before the item loop, orderList is not rebuilt.
            try {
                // Every value is copied as a string; optString yields "" for a missing key.
                orderInfo = new OrderDetailOrderInfo();
                orderInfo.order_id = this.obj.optString("order_id");
                orderInfo.status = this.obj.optString("status");
                orderInfo.payment_method = this.obj.optString("payment_method");
                orderInfo.payment_status = this.obj.optString("payment_status");
                orderInfo.promo_cards = this.obj.optString("promo_cards");
                orderInfo.red_envelope_discount_price = this.obj.optString("red_envelope_discount_price");
                orderInfo.price_discount_amount = this.obj.optString("price_discount_amount");
                orderInfo.promo_card_discount_price = this.obj.optString("promo_card_discount_price");
                orderInfo.order_discount_price = this.obj.optString("order_discount_price");
                orderInfo.creation_time = this.obj.optString("creation_time");
                orderInfo.payment_time = this.obj.optString("payment_time");
                orderInfo.delivery_fee = this.obj.optString("delivery_fee");
                orderInfo.total_price = this.obj.optString("total_price");
                orderInfo.balance_paid_amount = this.obj.optString("balance_paid_amount");
                orderInfo.payment_amount = this.obj.optString("payment_amount");

                // Created even when the reply has no "address" object, in which case its fields
                // are left unassigned.
                addressObj = new PayHandler.Address();
                if (this.obj.optJSONObject("address") != null) {
                    addressObj.address_id = this.obj.optJSONObject("address").optString("address_id");
                    addressObj.address = this.obj.optJSONObject("address").optString("address");
                    addressObj.uid = this.obj.optJSONObject("address").optString("uid");
                    addressObj.receiver_name = this.obj.optJSONObject("address").optString("receiver_name");
                    addressObj.mobile = this.obj.optJSONObject("address").optString("mobile");
                    addressObj.phone = this.obj.optJSONObject("address").optString("phone");
                }
                
                JSONArray shippingList = this.obj.optJSONArray("shipping_list");
                // Keyed by shipping_no; an entry with an empty shipping_no is dropped, and a later
                // entry with the same number replaces the earlier one, so entries "S1", "S1", ""
                // leave one key.
                HashMap shippingNo2EntityMap = new HashMap();
                if (shippingList != null && shippingList.length() != 0) {
                    for (int i = 0; i < shippingList.length(); ++i) {
                        JSONObject shippingObj = shippingList.optJSONObject(i);
                        if (shippingObj != null) {
                            ShippingInfo shippingEntity = new ShippingInfo();
                            shippingEntity.orderId = shippingObj.optString("order_id");
                            shippingEntity.shippingNo = shippingObj.optString("shipping_no");
                            shippingEntity.shippingSystemId = shippingObj.optString("shipping_system_id"); 
                            shippingEntity.logisticId = shippingObj.optString("logistic_id");
                            shippingEntity.logisticTrackNo = shippingObj.optString("logistic_track_no");
                            shippingEntity.skuNo = shippingObj.optString("sku_no");
                            shippingEntity.quantity = shippingObj.optString("quantity");
                            shippingEntity.setStatus(shippingObj.optString("status"));
                            shippingEntity.dealHashId = shippingObj.optString("deal_hash_id");
                            shippingEntity.shippingSystemName = shippingObj.optString("shipping_system_name");
                            shippingEntity.detailType = shippingObj.optString("detail_type");
                            shippingEntity.logisticName = shippingObj.optString("logistic_name");
                            if (!TextUtils.isEmpty(shippingEntity.shippingNo)) {
                                shippingNo2EntityMap.put(shippingEntity.shippingNo, shippingEntity);
                            }
                        }
                    }
                }
                // Installed before the item loop because getShippingByNo below looks items up in
                // this map.
                orderInfo.setShippingNo2EntityMap(shippingNo2EntityMap);

                JSONArray itemDetails = this.obj.optJSONArray("item_details");
                // Rebuilt on every parse that reaches here, so it is empty, not null, when
                // "item_details" is missing or empty.
                orderList = new ArrayList();
                if (itemDetails != null && itemDetails.length() > 0) {
                    for (int i = 0; i < itemDetails.length(); i++) {
                        JSONObject orderObj = itemDetails.optJSONObject(i);
                        if (orderObj != null) {
                            // orderIdTmp is a field, so after parsing it refers to the last item
                            // object built, whether or not that item was kept.
                            orderIdTmp = new OrderListHandler.OrderId();
                            orderIdTmp.order_id = orderObj.optString("order_id");
                            orderIdTmp.deal_hash_id = orderObj.optString("deal_hash_id");
                            // A value of "{}" is treated as no value.
                            if (orderIdTmp.deal_hash_id.equals("{}")) {
                                orderIdTmp.deal_hash_id = "";
                            }
                            orderIdTmp.deal_price = orderObj.optString("deal_price");
                            orderIdTmp.quantity = orderObj.optString("quantity");
                            orderIdTmp.attribute_selections = orderObj.optString("attribute_selections");
                            orderIdTmp.sub_status = orderObj.optString("sub_status");
                            orderIdTmp.ext = orderObj.optString("ext");
                            orderIdTmp.skip_comment = orderObj.optString("skip_comment");
                            orderIdTmp.deal_short_name = orderObj.optString("deal_short_name");
                            orderIdTmp.product_id = orderObj.optString("product_id");
                            orderIdTmp.shipping_no = orderObj.optString("shipping_no");
                            
                            JSONArray virtualArray = orderObj.optJSONArray("childs");
                            // Collects non-empty child product names; when there are no children,
                            // virtualProductNameList is not assigned.
                            if (virtualArray != null && virtualArray.length() > 0) {
                                ArrayList virtualProductNameList = new ArrayList();
                                for (int j = 0; j < virtualArray.length(); ++j) {
                                    JSONObject vitualObj = virtualArray.optJSONObject(j);
                                    if (vitualObj != null) {
                                        String vitualProductName = vitualObj.optString("product_short_name");
                                        if (!TextUtils.isEmpty(vitualProductName)) {
                                            virtualProductNameList.add(vitualProductName);
                                        }
                                    }
                                }
                                orderIdTmp.virtualProductNameList = virtualProductNameList;
                            }
                            
                            if (orderIdTmp.product_id.equals("{}")) {
                                orderIdTmp.product_id = "";
                            }
                            orderIdTmp.sku_no = orderObj.optString("sku_no");
                            orderIdTmp.is_b2c_item = orderObj.optString("is_b2c_item");
                            // Items with an empty order_id are skipped outright and are linked to
                            // no shipment.
                            if (!orderIdTmp.order_id.equals("")) {
                                orderList.add(orderIdTmp);
                                // For example, an item with shipping_no "S1" is appended to the
                                // items of shipment "S1"; an empty or unknown number gives null
                                // and the item stays only in orderList.
                                ShippingInfo shipping = orderInfo.getShippingByNo(orderIdTmp.shipping_no);
                                if (shipping != null) {
                                    shipping.getOrderItems().add(orderIdTmp);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Array replies are ignored; only the object form fills the fields.
     */
    @Override
    public void parse(JSONArray array) {

    }

}
