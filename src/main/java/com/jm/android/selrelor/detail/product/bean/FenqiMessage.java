/*
 * Holds the installment text fields of the "fen_qi" object. parse copies them as strings, with ""
 * for missing keys, and needs a non-null object.
 */
package com.jm.android.selrelor.detail.product.bean;

import org.json.JSONObject;

public class FenqiMessage {
    public String QuotaMsg;
    public String Status;
    public String UrlTag;
    public String SaleMsg;

    public void parse(JSONObject jsondata) {
        QuotaMsg = jsondata.optString("quota_msg");
        Status = jsondata.optString("status");
        UrlTag = jsondata.optString("url_tag");
        SaleMsg = jsondata.optString("sale_msg");
    }
}
