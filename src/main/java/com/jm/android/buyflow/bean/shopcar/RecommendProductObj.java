/*
 * Holds one recommendation module from the cart's suggestion response: its module key, display
 * title and product list. initData should run after parsing to mark every product with isOtherBuy,
 * which is true only when module equals v2, ignoring case.
 */
package com.jm.android.buyflow.bean.shopcar;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 购物车猜你喜欢
 */
public class RecommendProductObj {

    @JSONField(name = "module")
    public String module;

    @JSONField(name = "product_title")
    public String product_title;

    @JSONField(name = "product")
    public List<RecommendProduct> products;

    public boolean isEmpty(){
        // A null list and a zero-size list both count as empty.
        return products == null || products.size() == 0;
    }
    public void initData() {
        if (products != null) {
            // The flag is computed once for the whole list, and a null module gives false.
            boolean isOtherBuy = "v2".equalsIgnoreCase(module);
            for (RecommendProduct product : products) {
                product.isOtherBuy = isOtherBuy;
            }
        }
    }

    public static class RecommendProduct extends ShopCarBaseBean {
        public boolean isOtherBuy;

        public String original_price;
        public String item_url;
        public String product_name;
        public String item_id;
        public String image;
        public String product_id;
        public String discounted_price;
        public String type;
        public String settling_accounts_forms;
        public List<String> promotion_rule_info;
        public String comment_and_sale_num;
        public String praise_rate;
        public RecommendTitleObj parent;
        @Override
        public int getItemType() {
            // This is the view type value for product rows; the title row returns 7.
            return 8;
        }

    }
}
