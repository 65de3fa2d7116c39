/*
 * Holds one refund or exchange entry, with a label given by the caller and name, text and url read
 * from a JSON object.
 */
package com.jm.android.selrelor.detail.product.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class RefundExchangeInfo implements Serializable {
    public String label;
    public String name;
    public String text;
    public String url;

    /**
     * Returns null when the JSON object is null. A missing key gives "" rather than null, because
     * each field is read with optString.
     */
    public static RefundExchangeInfo parseRefundExchangeInfo(String label ,JSONObject jsonObject) {
        if (jsonObject == null){
            return null;
        }
        RefundExchangeInfo info = new RefundExchangeInfo();
        info.label = label;
        info.name = jsonObject.optString("name");
        info.text = jsonObject.optString("text");
        info.url = jsonObject.optString("url");
        return info;
    }

}
