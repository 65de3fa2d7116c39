/*
 * Recommendation module with a title and a product list. handleWithData converts each product to
 * an ActiveDealsEntity and stores the results, which isEmpty and getProducts read. The entity list
 * starts empty, so isEmpty stays true until handleWithData has run.
 */
package com.jm.android.selrelor.buyflow.bean.shopcar;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendProductObj extends BaseRsp {

    /**
     * Product as sent in JSON. JSONField maps the server keys, and every string defaults to empty
     * when its key is missing.
     */
    public static class RecommendProduct implements Serializable {
        @JSONField(name = "product_name")
        public String name = "";
        @JSONField(name = "discounted_price")
        public String price = "";
        @JSONField(name = "item_id")
        public String itemId = "";
        @JSONField(name = "original_price")
        public String marketPrice = "";
        @JSONField(name = "type")
        public String type = "";
        @JSONField(name = "image")
        public String img = "";

        @JSONField(name = "settling_accounts_forms")
        public String account_forms = "";

        public ActiveDealsEntity convertsToEntity() {
            ActiveDealsEntity entity = new ActiveDealsEntity();
            entity.name = this.name;
            // Both prices lose a trailing ".00"; status is always "onsell".
            entity.selrelor_price = reducePriceLength(this.price);
            entity.item_id = this.itemId;
            entity.market_price = reducePriceLength(this.marketPrice);
            entity.type = this.type;
            entity.img = this.img;
            entity.status = "onsell";
            entity.setSetting_account_forms(ProductInfo2.SettingAccountForms.getTypeByText(account_forms));
            return entity;
        }

        // 去掉价格末尾的 ".00"
        private static String reducePriceLength(String price) {
            // Checks from the last dot, so "99.00" becomes "99", "1.2.00" becomes "1.2", and
            // "99.50" or "99.0" stay unchanged.
            int lastPointIndex = price.lastIndexOf(".");
            if (lastPointIndex != -1 && price.substring(lastPointIndex).equals(".00"))
                return price.substring(0, lastPointIndex);
            return price;
        }
    }

    @JSONField(name = "module")
    public String module;
    @JSONField(name = "product_title")
    public String product_title;
    @JSONField(name = "product")
    public List<RecommendProduct> products;

    private ArrayList<ActiveDealsEntity> entities = new ArrayList<>();

    public boolean isEmpty() {
        return entities.isEmpty();
    }

    /**
     * Appends without clearing, so a second call duplicates every entity.
     */
    public void handleWithData() {
        for (RecommendProduct product : products) {
            entities.add(product.convertsToEntity());
        }
    }

    public ArrayList<ActiveDealsEntity> getProducts() {
        return entities;
    }

}
