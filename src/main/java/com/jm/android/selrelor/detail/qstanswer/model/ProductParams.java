package com.jm.android.selrelor.detail.qstanswer.model;

import android.content.Intent;

public class ProductParams extends QstAnswerParams {
    public String fromType = "2001";
    public String productUrl;
    public String productDesc;
    public String productId;

    /**
     * The intent must not be null. A missing "from_type" keeps "2001"; each other missing extra
     * leaves null in its field.
     */
    public ProductParams(Intent intent) {
        super(intent);
        String type = intent.getStringExtra("from_type");
        if (type != null) {
            fromType = type;
        }
        productUrl = intent.getStringExtra("product_url");
        productDesc = intent.getStringExtra("product_desc");
        productId = intent.getStringExtra("product_id");
    }
}
