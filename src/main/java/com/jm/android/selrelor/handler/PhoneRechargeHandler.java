/*
 * Turns a phone top-up JSON answer into public fields: status text, the hp_info order details,
 * display text and a list of Sku price options. Parsing stops after the status fields unless
 * result is 1 and a data object is present. Callers read the fields directly after parse returns,
 * so any value a given answer does not reach keeps what an earlier parse left there.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneRechargeHandler implements JsonParser {
    public String message = "";
    public String error;
    public int result;

    public JSONObject data;
    public List<Sku> skuList;
    /**
     * After parsing, holds the last Sku built, which is also the last element of skuList.
     */
    public Sku currentSku;

    public String showMessage;
    public String showTel;

    public String productId;
    public String provinceName;
    public String trade;
    public int mallId;
    /** The top-up screen reads it; no key of the answer fills it, so it stays 0. */
    public int price;

    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            message = jsonObject.optString("message");
            // optString yields the text "null" for a JSON null value, so that text is mapped to
            // the empty string like a missing key.
            if (message == null || "null".equals(message)) {
                message = "";
            }
            error = jsonObject.optString("error");
            if (error == null || "null".equals(error)) {
                error = "";
            }
            result = jsonObject.optInt("result");
            // Any result other than 1 ends parsing here, leaving data, skuList and the order
            // fields untouched.
            if (result != 1) {
                return ;
            }

            data = jsonObject.optJSONObject("data");
            if (data == null) {
                return ;
            }

            // A fresh list is created only once data is present, so an answer without data keeps
            // the previous skuList.
            skuList = new ArrayList<Sku>();
            try {
                JSONObject orderJson = data.optJSONObject("hp_info");
                showMessage = data.optString("show_message", "");
                showTel = data.optString("show_tel", "");
                if (orderJson != null) {
                    productId = orderJson.optString("product_id");
                    provinceName = orderJson.optString("province_name");
                    trade = orderJson.optString("trade");
                    mallId = orderJson.optInt("mall_id");
                }
                JSONArray skuArray = data.optJSONArray("sku_list");
                if (skuArray != null && skuArray.length() > 0) {
                    for (int i = 0; i < skuArray.length(); i++) {
                        // optJSONObject yields null for an entry that is not an object; the
                        // resulting exception is caught below, keeping the Skus already added.
                        JSONObject child = skuArray.optJSONObject(i);
                        currentSku = new Sku();
                        currentSku.skuNo = child.optString("sku_no");
                        currentSku.marketPrice = child.optString("market_price");
                        currentSku.customersPrice = child.optString("customers_price");
                        currentSku.discount = child.optString("discount");
                        // optBoolean gives false when the key is missing; the value is boxed into
                        // the Boolean field.
                        currentSku.showDefault = child.optBoolean("show_default");
                        skuList.add(currentSku);
                    }
                }
            } catch (Exception e) {
                Logger.getInstance().log("phonerechargehandler", "话费数据出问题了");
            }
        }
    }

    @Override
    public void parse(JSONArray jsonArray) {
    }

    /**
     * One price option from sku_list; prices and discount are kept as the raw strings sent.
     */
    public class Sku {
        public String skuNo;
        public String marketPrice;
        public String customersPrice;
        public String discount;
        public Boolean showDefault;
    }
}
