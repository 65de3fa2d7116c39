/*
 * Parses a payment-order reply. When result is not 1, the data value is kept as raw text in
 * dataText. When result is 1, it reads payment status, balance flags and totals, builds an
 * OrderPay list from data.orders and fills an Address. It then looks up province, city, district
 * and street names for the address codes in AddressDatabase and joins them into a display string.
 * Any exception is printed and stops parsing, so fields set before it keep their values.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jm.android.selrelor.address.AddressDatabase;
import com.jm.android.jumeisdk.request.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalPayHandler implements JsonParser {
    public int result;
    public String message;
    public String error;
    public String dataText;
    public JSONObject data;
    public String status;
    public String isBalancePayment;
    public String batchTrade;
    /**
     * order holds the last OrderPay built in the loop, and orders holds all of them.
     */
    public PayHandler.OrderPay order;
    public List<PayHandler.OrderPay> orders;
    public Address address;
    public String totalPrice;
    public String balance;
    private SQLiteDatabase database;
    private boolean initialized = false;
    private Context context = null;

    /**
     * Serializable holder for the receiver and the address. Codes come from the reply and names
     * from AddressDatabase; the name fields default to empty strings, so they stay empty when the
     * lookup does not fill them.
     */
    public static class Address implements Serializable {
        public String address;
        public String address_id;
        public String uid;
        public String receiver_name;
        public String mobile;
        public String province_code = "";
        public String city_code = "";
        public String district_code = "";
        public String street_code = "";
        public String province = "";
        public String city = "";
        public String district = "";
        public String street = "";

        public String detail_address = "";
        public String identity;
    }

    public GlobalPayHandler() {
    }

    @Override
    public void parse(JSONArray array) {
    }

    @Override
    public void parse(JSONObject obj) {
        try {
            result = obj.optInt("result");
            message = obj.optString("message");
            if("null".equals(message)){
                message = "";
            }
            error = obj.optString("error");

            // dataText is reset first, so a success reply does not keep error text from an earlier
            // parse.
            dataText = "";
            if (result != 1) {
                dataText = obj.optString("data");
            } else {
                // data is fetched again for each field below; if it is not an object, the next
                // line throws and parsing ends with only result, message and error set.
                data = obj.optJSONObject("data");
                status = obj.optJSONObject("data").optString("status");
                isBalancePayment = obj.optJSONObject("data").optString("is_balance_payment");
                batchTrade = obj.optJSONObject("data").optString("batch_trade");
                totalPrice = obj.optJSONObject("data").optString("total_price");
                balance = obj.optJSONObject("data").optString("balance");

                JSONArray arry = obj.optJSONObject("data").optJSONArray("orders");
                // orders is created only for a non-empty array, so a reply with no orders leaves
                // it null or holding the list from an earlier parse.
                if (arry != null && arry.length() > 0) {
                    orders = new ArrayList<>();
                    for (int i = 0; i < arry.length(); i++) {
                        JSONObject order_obj = arry.optJSONObject(i);
                        order = new PayHandler.OrderPay();
                        order.price_discount_amount = order_obj.optString("price_discount_amount");
                        order.promo_card_discount_price = order_obj.optString("promo_card_discount_price");
                        order.order_discount_price = order_obj.optString("order_discount_price");
                        order.order_id = order_obj.optString("order_id");
                        order.target_shipping_time = order_obj.optString("target_shipping_time");
                        order.total_price = order_obj.optString("total_price");
                        order.payment_method = order_obj.optString("payment_method");

                        orders.add(order);
                    }
                }

                // If the address object is missing, the first read from it throws, leaving address
                // as a new Address with no values from the reply.
                JSONObject addobj = obj.optJSONObject("data").optJSONObject("address");
                address = new Address();
                address.address = addobj.optString("address");
                // address.address ends up holding address_detail_level4, replacing the first read,
                // while detail_address gets the plain address value; the joined string below may
                // replace address.address again.
                address.address = addobj.optString("address_detail_level4");
                address.address_id = addobj.optString("address_id");
                address.uid = addobj.optString("uid");
                address.receiver_name = addobj.optString("receiver_name");
                address.mobile = addobj.optString("mobile");
                address.detail_address = addobj.optString("address");
                address.identity = addobj.optString("id");

                address.province_code = addobj.optString("province_code");
                address.city_code = addobj.optString("city_code");
                address.district_code = addobj.optString("district_code");
                address.street_code = addobj.optString("street_code");

                // The four name lookups share one database handle taken from AddressDatabase.
                database = AddressDatabase.getInstance(context).getDatabase();
                String province = AddressDatabase.getInstance(context).getProvinceName(database, address.province_code);
                String city = AddressDatabase.getInstance(context).getCityName(database, address.city_code);
                String area = AddressDatabase.getInstance(context).getDistrictName(database, address.district_code);
                String street = AddressDatabase.getInstance(context).getStreetName(database, address.street_code);

                // Names are copied only when province, city and district are all found; otherwise
                // the name fields stay empty and address keeps the address_detail_level4 text.
                if (province == null || city == null || area == null) {
                } else {
                    address.province = province;
                    address.city = city;
                    address.district = area;

                    // For example, names P, C and D with no street and detail "No.5" give
                    // "P-C-D-No.5"; with street S the result is "P-C-D-S-No.5", and street is
                    // stored too.
                    if (street == null) {
                        address.address = province + "-" + city + "-" + area + "-" + address.detail_address;
                    } else {
                        address.street = street;
                        address.address = province + "-" + city + "-" + area + "-" + street + "-" + address.detail_address;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
