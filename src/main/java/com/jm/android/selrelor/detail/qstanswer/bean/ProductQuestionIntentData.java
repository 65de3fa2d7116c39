/*
 * Launch data for a product's question screen: the base fields plus from_type, the product URL,
 * the description and the id, all read from the Intent.
 */
package com.jm.android.selrelor.detail.qstanswer.bean;

import android.content.Intent;

/**
 * 某商品的某出问题的跳转详情
 */
public class ProductQuestionIntentData extends BaseIntentData {

    public String productDesc;
    public String productUrl;
    public String productId;
    public String fromType = "2001";

    public ProductQuestionIntentData(Intent intent) {
        super(intent);
        String type = intent.getStringExtra("from_type");
        // A missing from_type keeps the default "2001".
        if (type != null) {
            fromType = type;
        }
        // These three stay null when their extras are absent, because they have no defaults.
        productUrl = intent.getStringExtra("product_url");
        productDesc = intent.getStringExtra("product_desc");
        productId = intent.getStringExtra("product_id");
    }

}
