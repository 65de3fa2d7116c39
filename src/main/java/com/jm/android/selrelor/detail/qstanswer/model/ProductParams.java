package com.jm.android.selrelor.detail.qstanswer.model;

import android.content.Intent;

public class ProductParams extends QstAnswerParams {
    public String fromType = "2001";
    public String productUrl;
    public String productDesc;
    public String productId;

    /**
     * The intent must not be null. Each missing extra leaves null in its field, so the "2001"
     * default does not survive a completed constructor.
     */
    public ProductParams(Intent intent) {
        super(intent);
        fromType = intent.getStringExtra("from_type");
        productUrl = intent.getStringExtra("product_url");
        productDesc = intent.getStringExtra("product_desc");
        productId = intent.getStringExtra("product_id");
    }
}
