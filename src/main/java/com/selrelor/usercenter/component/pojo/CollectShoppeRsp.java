/*
 * Paged response of boutique stores, each with location, links, favourite count, promotion rules
 * and lists of promo cards, new items and delivery types.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/**
 * 精品店铺 结构类
 */
public class CollectShoppeRsp extends BaseRsp {
    public int is_last_page;//是否是最后一页了
    public List<CollectShoppeItem> list;
    public int cur_page;
    public int page_size;
    public int total;
    public int total_page;


    public static class CollectShoppeItem extends BaseRsp {
        /**
         * Coordinates and distance are strings, not numbers.
         */
        public String longitude;
        public String detail_url;
        public String distance;
        public String fav_num_text;
        public String offical_website_url;
        public String shoppe_id;
        public String name;
        public int page_number;
        public List<String> promocard_items;
        /**
         * Promotion entries are structured rule objects, while promocard_items and new_items are
         * plain strings.
         */
        public List<PromotionItems> promotion_items;
        public List<String> new_items;
        public String latitude;
        public List<String> delivery_type;
        public String shoppe_address;
        public static class PromotionItems{
            public String rule_desc;
            public String rule_id;
            public String rule_type;
        }
    }
}
