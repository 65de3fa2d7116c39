/*
 * Turns a payment-submission JSON response into public fields that the caller reads after
 * parse(JSONObject). When "result" is 1 it copies the summary values, the "orders" array and the
 * "address" object out of "data", and replaces the identity number with a masked form of its
 * decrypted value. For any other result it keeps "data" as raw text in sData. isNeedVerifyMobile
 * and needAuthIdentity test that text, and isNeedRefreshPrice tests the status read on the success
 * path. Any exception while parsing is printed and ends the parse, and the fields set up to that
 * point keep their values.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.tools.DimenUtils;
import com.jm.android.selrelor.tools.TrackerHolder;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jm.android.jumeisdk.request.JsonParser;

/**
 * Both JsonParser entry points are declared, but only the JSONObject form fills fields; the array
 * form does nothing.
 */
public class PayHandler extends BaseJsonData implements JsonParser {
    public int result;
    public String message;
    public String error;
    public JSONObject objData;
    /**
     * Set only on the success path, from data.status; isNeedRefreshPrice reports whether it is
     * non-empty.
     */
    public String mStatus;
    public String is_balance_payment;
    public String order_id;
    public String total_price;
    public String balance;
    /**
     * Holds data.data, a nested field of the same name inside the success payload.
     */
    public String antPayString;
    public Address addressObj;
    /**
     * Left pointing at the last order built in the loop, which is also the final element of
     * orderlist.
     */
    public OrderPay orderObj;
    public List<OrderPay> orderlist;
    /**
     * Reset to "" on every parse and filled with the raw "data" text only when result is not 1, so
     * codes such as "verify_mobile" end up here.
     */
    public String sData;
    private boolean needIdentity = false;

    public static class OrderPay implements Serializable{
        public String payment_method;
        public String price_discount_amount;
        public String promo_card_discount_price;
        public String order_discount_price;
        public String order_id;
        public String target_shipping_time;
        public String total_price;
    }

    public static class Address implements Serializable {
        public String address;
        public String address_id;
        public String uid;
        public String receiver_name;
        public String mobile;
        public String phone;
        public String province_code = "";
        public String city_code = "";
        public String district_code = "";
        public String street_code = "";
        public String identity;
        public String detail_address = "";
        // 省
        public String province = "";
        // 市
        public String city = "";
        // 县
        public String district = "";
        // 街道
        public String street = "";
    }

    @Override
    public void parse(JSONArray array) {

    }

    @Override
    public void parse(JSONObject object) {
        try {
            result = object.optInt("result");
            message = object.optString("message");
            // A message equal to the text "null" is blanked, so callers can show message directly.
            message = "null".equals(message) ? "" : message;
            error = object.optString("error");
            sData = "";
            if (result != 1) {
                sData = object.optString("data");
            } else {
                objData = object.optJSONObject("data");
                mStatus = object.optJSONObject("data").optString("status");
                is_balance_payment = object.optJSONObject("data").optString("is_balance_payment");
                order_id = object.optJSONObject("data").optString("order_id");
                total_price = object.optJSONObject("data").optString("total_price");
                balance = object.optJSONObject("data").optString("balance");
                antPayString = object.optJSONObject("data").optString("data");

                JSONArray arry = object.optJSONObject("data").optJSONArray("orders");
                // orderlist stays null when "orders" is missing or empty, so callers must check
                // for null rather than for an empty list.
                if (arry != null && arry.length() > 0) {
                    orderlist = new ArrayList<>();
                    for (int i = 0; i < arry.length(); i++) {
                        JSONObject order_obj = arry.optJSONObject(i);
                        orderObj = new OrderPay();
                        orderObj.price_discount_amount = order_obj.optString("price_discount_amount");
                        orderObj.promo_card_discount_price = order_obj.optString("promo_card_discount_price");
                        orderObj.order_discount_price = order_obj.optString("order_discount_price");
                        orderObj.order_id = order_obj.optString("order_id");
                        orderObj.target_shipping_time = order_obj.optString("target_shipping_time");
                        orderObj.total_price = order_obj.optString("total_price");
                        orderObj.payment_method = order_obj.optString("payment_method");
                        orderlist.add(orderObj);
                    }
                }

                JSONObject addobj = object.optJSONObject("data").optJSONObject("address");
                addressObj = new Address();
                addressObj.address = addobj.optString("address");
                addressObj.address_id = addobj.optString("address_id");
                addressObj.uid = addobj.optString("uid");
                addressObj.receiver_name = addobj.optString("receiver_name");
                // The stored mobile is the value returned by DimenUtils.maskMobile, not the raw
                // number from the response.
                addressObj.mobile = DimenUtils.maskMobile(addobj.optString("mobile"));
                addressObj.detail_address = addobj
                        .optString("address_detail_level4");
                addressObj.identity = addobj.optString("id_num");
                // Values of five characters or fewer are kept as received. Longer ones are
                // decrypted and rebuilt from the first four and last four decrypted characters
                // around ten asterisks; an 18-character result, for example, stays 18 characters
                // long, with characters 5 to 14 hidden.
                if (!TextUtils.isEmpty(addressObj.identity)
                        && addressObj.identity.length() > 5) {
                    String tempString = TrackerHolder.getTracker()
                            .decrypt(addressObj.identity);
                    int length = tempString.length();
                    String preString = tempString.substring(0, 4);
                    String lastString = tempString.substring(length - 4);
                    addressObj.identity = preString + "**********"
                            + lastString;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isNeedVerifyMobile() {
        // True only for a failure response (result 0) whose raw data text is "verify_mobile" in
        // any letter case.
        return (result == 0) && (sData != null)
                && (sData.equalsIgnoreCase("verify_mobile"));
    }

    public boolean isNeedRefreshPrice() {
        if (!TextUtils.isEmpty(mStatus))
            return true;
        else
            return false;
    }

    public boolean needAuthIdentity() {
        // Same test as isNeedVerifyMobile but for "verify_idnum"; the constant comes first, so a
        // null sData gives false.
        if (result == 0 && "verify_idnum".equalsIgnoreCase(sData)) {
            return true;
        }
        return false;
    }

}
