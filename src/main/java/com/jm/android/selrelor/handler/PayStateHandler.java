/*
 * Parses an order-status response into public fields. When "result" is 1 it copies the order
 * counts and amounts from "data" and builds one Allorder from the all_order object. For any other
 * result only resultCode, message and error change, and the other fields keep whatever an earlier
 * parse left. The caller reads the fields after parse(JSONObject) returns.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明 ： 判断订单状态的接口。
 */
public class PayStateHandler implements JsonParser {

    /**
     * Compared with 1 in parse; only that value fills the order fields.
     */
    public int resultCode;
    public String message;
    public String error;
    public String codOrder;
    public String failOrderNumber;
    public String successOrderNumber;
    public String allOrderNumber;
    public String codAmount;
    public String realBalanceAmount;
    public String realPaymentAmount;
    public String batchPaymentAmount;
    public String payAmount;
    /**
     * Private and used only inside parse; callers see the copied strings, not the object.
     */
    private JSONObject dataObj;
    public Allorder allOrder;

    @Override
    public void parse(JSONArray array) {

    }

    /**
     * There is no try/catch, so exceptions reach the caller. A result of 1 without "data", or
     * with a missing or empty "all_order", throws NullPointerException.
     */
    @Override
    public void parse(JSONObject object) {
        resultCode = object.optInt("result");
        message = object.optString("message");
        // A message equal to the text "null" is blanked, matching the other handlers.
        message = "null".equals(message) ? "" : message;
        error = object.optString("error");

        if (resultCode == 1) {
            dataObj = object.optJSONObject("data");
            // All amounts and counts stay strings as optString returns them, so a missing key
            // becomes "" rather than null.
            codOrder = dataObj.optString("cod_order");
            failOrderNumber =
                    dataObj.optString("fail_order_number");
            successOrderNumber =
                    dataObj.optString("success_order_number");
            allOrderNumber =
                    dataObj.optString("all_order_number");
            codAmount =
                    dataObj.optString("cod_amount");
            realBalanceAmount =
                    dataObj.optString("real_balance_amount");
            realPaymentAmount =
                    dataObj.optString("real_payment_amount");
            batchPaymentAmount =
                    dataObj.optString("batch_payment_amount");
            payAmount =
                    dataObj.optString("pay_amount");

            // Only the first entry of all_order is read; other entries are ignored.
            JSONObject allOrderObj = dataObj.optJSONObject("all_order");
            // all_order is a JSON object whose values are order objects; names() gives its keys,
            // and optString(0) picks the first key returned, whose value becomes objOrder.
            JSONObject objOrder = allOrderObj.optJSONObject(allOrderObj.names().optString(0));
            // A new Allorder replaces any from an earlier successful parse.
            allOrder = new Allorder();
            allOrder.orderId = objOrder.optString("order_id");
            allOrder.uid = objOrder.optString("uid");
            allOrder.cartKey = objOrder.optString("cart_key");
            allOrder.deliveryFee = objOrder.optString("delivery_fee");
            allOrder.paymentMethod = objOrder.optString("payment_method");
            allOrder.totalPrice = objOrder.optString("total_price");
            allOrder.balancePaidAmount = objOrder.optString("balance_paid_amount");
            allOrder.addressId = objOrder.optString("address_id");
            allOrder.paymentAmount = objOrder.optString("payment_amount");
            allOrder.shippingSystemId = objOrder.optString("shipping_system_id");
            allOrder.status = objOrder.optString("status");
            allOrder.batchTradeNumber = objOrder.optString("batch_trade_number");
            allOrder.refererSite = objOrder.optString("referer_site");
            allOrder.orderSkuProductsNotEnough = objOrder.optString("order_sku_products_not_enough");
            allOrder.orderSkuProductsNotEnoughItems = objOrder.optString("order_sku_products_not_enough_items");
            allOrder.shippingSystemName = objOrder.optString("shipping_system_name");
        }
    }

    /**
     * Plain holder for one order's fields, each copied as a string with optString, so absent keys
     * read as "".
     */
    public static class Allorder {

        public String orderId;
        public String uid;
        public String cartKey;
        public String deliveryFee;
        public String paymentMethod;
        public String totalPrice;
        public String balancePaidAmount;
        public String addressId;
        public String paymentAmount;
        public String shippingSystemId;
        public String status;
        public String batchTradeNumber;
        public String refererSite;
        public String orderSkuProductsNotEnough;
        public String orderSkuProductsNotEnoughItems;
        public String shippingSystemName;

    }
}
